/*
 * Stores a VintageRankingItem as Gson-produced JSON text and rebuilds it from that text. Each call
 * makes its own Gson, and null maps to null in both directions.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.VintageRankingItem;
import com.google.gson.Gson;

public final class VintageRankingItemConverter {
    
    public static VintageRankingItem fromJson(String json) {
        return (json == null) ? null : new Gson().fromJson(json, VintageRankingItem.class);
    }
    
    public static String toJson(VintageRankingItem vintageRankingItem) {
        return (vintageRankingItem == null) ? null : new Gson().toJson(vintageRankingItem);
    }
    
}
