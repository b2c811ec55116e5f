package com.android.vivino.databasemanager.othermodels;

/** Stored as JSON through RatingsDistributionConverter. */
public class RatingsDistribution implements java.io.Serializable {
}
