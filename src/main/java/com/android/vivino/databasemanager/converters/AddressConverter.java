/*
 * Stores an Address as a Gson JSON string and rebuilds it from one, creating a new Gson on each
 * call; null maps to null both ways.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.Address;
import com.google.gson.Gson;

public final class AddressConverter {
    
    public static Address fromJson(String json) {
        return (json == null) ? null : new Gson().fromJson(json, Address.class);
    }
    
    public static String toJson(Address address) {
        return (address == null) ? null : new Gson().toJson(address);
    }
    
}
