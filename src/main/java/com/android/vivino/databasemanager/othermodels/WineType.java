package com.android.vivino.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Wine types by their backend number. JSON carries the number ("wine_type_id": 1), and comma lists
 * and the WINE.TYPE_ID column store it too.
 */
public enum WineType {
    @SerializedName("0") UNKNOWN(0),
    @SerializedName("1") RED(1),
    @SerializedName("2") WHITE(2),
    @SerializedName("3") SPARKLING(3),
    @SerializedName("4") ROSE(4),
    @SerializedName("7") DESSERT(7),
    @SerializedName("24") FORTIFIED(24);

    private final int number;

    WineType(int number) {
        this.number = number;
    }

    public int number() {
        return number;
    }

    /** The number, so comma lists (CommaListConverter.join) read back through WineTypeListConverter. */
    @Override
    public String toString() {
        return String.valueOf(number);
    }
}
