/*
 * Serializes a Context to JSON with Gson and parses it back, returning null for null input in
 * either direction.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.Context;
import com.google.gson.Gson;

public final class ContextConverter {
    
    public static Context fromJson(String json) {
        return (json == null) ? null : new Gson().fromJson(json, Context.class);
    }
    
    public static String toJson(Context context) {
        return (context == null) ? null : new Gson().toJson(context);
    }
    
}
