package com.soltator.android.marketsection.intro;

import com.android.vivino.MainApplication;
import com.android.vivino.restmanager.vivinomodels.PriceRange;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The price range the user has set for the market, kept in the preferences as JSON.
 */
public final class PriceRangeCard {

    public static final String PREF_PRICE_RANGE = "pref_key_price_range";

    private PriceRangeCard() {
    }

    /** The stored price range, or null when none is stored or it can't be read. */
    public static PriceRange getPriceRange() {
        final String json = MainApplication.getPreferences().getString(PREF_PRICE_RANGE, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PriceRange.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
