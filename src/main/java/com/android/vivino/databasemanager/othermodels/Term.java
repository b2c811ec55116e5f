package com.android.vivino.databasemanager.othermodels;

/** Stored by name through TermConverter. */
public enum Term {
    UNKNOWN, YEAR
}
