package com.android.vivino.databasemanager.othermodels;

/** Stored by name through UserVisibilityConverter. */
public enum UserVisibility {
}
