/*
 * Converts CellarHistoryType to and from its constant name. Null passes through, and an unknown
 * name makes valueOf throw IllegalArgumentException.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.CellarHistoryType;

public final class CellarHistoryTypeConverter {

    public static CellarHistoryType fromName(String name) {
        return (name == null) ? null : CellarHistoryType.valueOf(name);
    }

    public static String toName(CellarHistoryType cellarHistoryType) {
        return (cellarHistoryType == null) ? null : cellarHistoryType.name();
    }

}
