package com.android.vivino.databasemanager.othermodels;

/** Stored by name through ActivityObjectTypeConverter. */
public enum ActivityObjectType {
    user, user_vintage
}
