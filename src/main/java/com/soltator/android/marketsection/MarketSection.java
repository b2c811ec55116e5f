package com.soltator.android.marketsection;

/**
 * What a market card reports back to the list that hosts it, from any thread: show or hide it,
 * or say that its load succeeded or failed.
 */
public interface MarketSection {

    void show();

    void hide();

    void onLoaded();

    void onLoadFailed();
}
