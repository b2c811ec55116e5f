/*
 * Maps NotificationCategory to its constant name and back. Null in either direction is replaced by
 * NONE, so the column is written as "NONE" rather than left null.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.NotificationCategory;

public final class NotificationCategoryConverter {

    public static NotificationCategory fromName(String name) {
        return (name == null) ? NotificationCategory.NONE : NotificationCategory.valueOf(name);
    }

    public static String toName(NotificationCategory notificationCategory) {
        return (notificationCategory == null) ? NotificationCategory.NONE.name() : notificationCategory.name();
    }

}
