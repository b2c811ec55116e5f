package com.android.vivino.databasemanager.othermodels;

/** Stored by name through RequestStatusTypeConverter. */
public enum RequestStatusType {
}
