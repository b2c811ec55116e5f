/*
 * Stores a RatingsDistribution as JSON text via Gson and parses it back. It uses a new Gson
 * instance per call and passes null straight through in both directions.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.RatingsDistribution;
import com.google.gson.Gson;

public final class RatingsDistributionConverter {
    
    public static RatingsDistribution fromJson(String json) {
        return (json == null) ? null : new Gson().fromJson(json, RatingsDistribution.class);
    }
    
    public static String toJson(RatingsDistribution ratingsDistribution) {
        return (ratingsDistribution == null) ? null : new Gson().toJson(ratingsDistribution);
    }
    
}
