package com.android.vivino.databasemanager.othermodels;

/** Stored as JSON through ContextConverter. */
public class Context implements java.io.Serializable {
}
