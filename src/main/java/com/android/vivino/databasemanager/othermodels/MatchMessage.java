package com.android.vivino.databasemanager.othermodels;

/** Stored as JSON through MatchMessageConverter. */
public class MatchMessage implements java.io.Serializable {
}
