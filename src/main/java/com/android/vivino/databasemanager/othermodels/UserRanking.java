package com.android.vivino.databasemanager.othermodels;

/** Stored as JSON through UserRankingConverter. */
public class UserRanking implements java.io.Serializable {
}
