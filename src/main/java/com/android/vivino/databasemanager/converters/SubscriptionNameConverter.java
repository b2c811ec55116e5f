/*
 * Converts SubscriptionName to and from its constant name, treating null as FREE both ways.
 * Missing values read as FREE, and null is stored as "FREE".
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.SubscriptionName;

public final class SubscriptionNameConverter {

    public static SubscriptionName fromName(String name) {
        return (name != null) ? SubscriptionName.valueOf(name) : SubscriptionName.FREE;
    }

    public static String toName(SubscriptionName subscriptionName) {
        return (subscriptionName == null) ? SubscriptionName.FREE.name() : subscriptionName.name();
    }

}
