package com.android.vivino.utils;

/**
 * The screen a navigation starts from, passed on to the screen it opens.
 */
public enum SourceScreen {
    MARKET
}
