/*
 * Converts RequestStatusType to and from its constant name. Null stays null, and valueOf throws
 * IllegalArgumentException for any name the enum lacks.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.RequestStatusType;

public final class RequestStatusTypeConverter {

    public static RequestStatusType fromName(String name) {
        return (name == null) ? null : RequestStatusType.valueOf(name);
    }

    public static String toName(RequestStatusType requestStatusType) {
        return (requestStatusType == null) ? null : requestStatusType.name();
    }

}
