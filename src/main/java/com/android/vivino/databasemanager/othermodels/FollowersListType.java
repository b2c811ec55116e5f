package com.android.vivino.databasemanager.othermodels;

/** Stored by name through FollowersListTypeConverter. */
public enum FollowersListType {
}
