/*
 * Placeholder row whose load does nothing; the section passed to the constructor is told it has
 * loaded each time the row is bound, which may happen more than once.
 */
package com.soltator.android.marketsection.intro;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;

/**
 * Loading card.
 * Tells the section it has loaded once the card is bound.
 */
public class MarketLoadingCard extends MarketBaseCard {

    private static final String TAG = MarketLoadingCard.class.getSimpleName();

    /**
     * The section from the constructor; the one passed to load is ignored.
     */
    private MarketSection callback;

    public MarketLoadingCard(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter cardAdapter, MarketSection section) {
        super(cardAdapter);
        callback = section;
    }

    @Override
    public int getCardCount() {
        return 1;
    }

    @Override
    public void load(final MarketSection section) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_loading, parent, false);
        return new LoadingHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs on every bind, including rebinds of a recycled row, so onLoaded may be called
        // repeatedly.
        callback.onLoaded();
    }

    static final class LoadingHolder extends RecyclerView.ViewHolder {
        LoadingHolder(final View view) {
            super(view);
        }
    }

}
