package com.android.vivino.databasemanager.othermodels;

/** Stored by name through ActivityVerbConverter. */
public enum ActivityVerb {
    reviewed, followed
}
