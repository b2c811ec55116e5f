package com.android.vivino.databasemanager.othermodels;

/** Stored by name through PriceAvailabilityTypeConverter. */
public enum PriceAvailabilityType {
}
