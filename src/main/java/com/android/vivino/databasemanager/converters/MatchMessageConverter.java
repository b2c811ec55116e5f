/*
 * Round-trips a MatchMessage through a Gson JSON string, building a fresh Gson on each call and
 * mapping null input to null output.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.MatchMessage;
import com.google.gson.Gson;

public final class MatchMessageConverter {
    
    public static MatchMessage fromJson(String json) {
        return (json == null) ? null : new Gson().fromJson(json, MatchMessage.class);
    }
    
    public static String toJson(MatchMessage matchMessage) {
        return (matchMessage == null) ? null : new Gson().toJson(matchMessage);
    }
    
}
