package com.android.vivino.databasemanager.othermodels;

/** Stored by name through NotificationCategoryConverter. */
public enum NotificationCategory {
    NONE
}
