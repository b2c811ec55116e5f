/*
 * Converts NotificationActivityType to and from its constant name, defaulting to NONE for null. A
 * null column reads as NONE, and a null value is written as "NONE". An unknown name still throws.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.NotificationActivityType;

public final class NotificationActivityTypeConverter {

    public static NotificationActivityType fromName(String name) {
        return (name == null) ? NotificationActivityType.NONE : NotificationActivityType.valueOf(name);
    }

    public static String toName(NotificationActivityType notificationActivityType) {
        return (notificationActivityType == null) ? NotificationActivityType.NONE.name() : notificationActivityType.name();
    }

}
