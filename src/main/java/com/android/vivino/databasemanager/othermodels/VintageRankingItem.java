package com.android.vivino.databasemanager.othermodels;

/** Stored as JSON through VintageRankingItemConverter. */
public class VintageRankingItem implements java.io.Serializable {
}
