package com.android.vivino.databasemanager.othermodels;

/** Stored by name through CellarHistoryTypeConverter. */
public enum CellarHistoryType {
}
