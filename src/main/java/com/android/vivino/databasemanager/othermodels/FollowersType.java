package com.android.vivino.databasemanager.othermodels;

/** Stored by name through FollowersTypeConverter. */
public enum FollowersType {
}
