/*
 * Stores a WineType as the Integer from number() and reads it back by having Gson deserialize the
 * number's text as a WineType. Null maps to UNKNOWN both ways.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.WineType;
import com.google.gson.Gson;

public final class WineTypeConverter {

    public static WineType fromInteger(Integer number) {
        return (number != null) ? new Gson().fromJson(number.toString(), WineType.class) : WineType.UNKNOWN;
    }

    public static Integer toInteger(WineType wineType) {
        return (wineType == null) ? WineType.UNKNOWN.number() : wineType.number();
    }

}
