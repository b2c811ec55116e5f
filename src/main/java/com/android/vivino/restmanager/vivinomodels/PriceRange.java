package com.android.vivino.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * The price range a user has set up, with its default bounds.
 */
public class PriceRange implements Serializable {

    public static class Range implements Serializable {
        public float minimum;
        public float maximum;
    }

    public Range defaults;
}
