/*
 * Lists feature flags, each with a display label that toString returns and a default value of
 * mixed type.
 */
package com.soltator.android.settings;

/**
 * Feature flags with their display labels and default values.
 */
public enum FeatureFlag {
    /**
     * This is the only flag with a string default; the others default to integers.
     */
    LAUNCHED_VC_MARKETS("Launched VC markets", ""),

    ONE_CENT_SHIPPING_PROMO("1c shipping promo", 0),

    SHOW_WINE_PAGE_VC_BANNER("Show wine page VC banner", 0),

    SHOW_DISCOUNTED_PRICES_FOR_VC("Show discounted prices for VC", 1),
    
    SHOW_DISCOUNTED_PRICES_FOR_PPC("Show discounted prices for PPC", 1),

    SHOW_MARKET_VC_BANNER("Show market VC banner", 0),
    
    RECOMMENDED_MERCHANTS("Market: recommended merchants", 1),

    MARKET_RECOMMENDED_FOR_YOU("Market: ML recommendations", 0),

    HIGHLIGHT_VALUE_FOR_MONEY("Highlight: Value for Money", 20),

    MARKET_GUIDE("Market: guide", 1),;

    private String label;
    /**
     * The default is typed as Object, so callers must cast it, and because the field is public and
     * non-final it can be reassigned for every user of the constant.
     */
    public Object defaultValue;

    private FeatureFlag(String label, Object defaultValue) {
        this.label = label;
        this.defaultValue = defaultValue;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
