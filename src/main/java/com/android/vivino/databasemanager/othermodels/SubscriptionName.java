package com.android.vivino.databasemanager.othermodels;

/** Stored by name through SubscriptionNameConverter. */
public enum SubscriptionName {
    FREE, None, Pro, Premium, Premium_Trial
}
