package com.android.vivino.databasemanager.othermodels;

/** Stored by name through MatchStatusConverter. */
public enum MatchStatus {
    None, Offline
}
