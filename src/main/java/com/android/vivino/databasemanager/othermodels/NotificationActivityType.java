package com.android.vivino.databasemanager.othermodels;

/** Stored by name through NotificationActivityTypeConverter. */
public enum NotificationActivityType {
    NONE
}
