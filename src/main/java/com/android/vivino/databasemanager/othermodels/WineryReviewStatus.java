package com.android.vivino.databasemanager.othermodels;

/** Stored by name through WineryReviewStatusConverter. */
public enum WineryReviewStatus {
    None
}
