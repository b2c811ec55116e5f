package com.android.vivino.helpers;

import com.android.vivino.databasemanager.othermodels.SubscriptionName;

/**
 * One place for the rule "this subscription is premium": Premium and Premium_Trial are, every
 * other plan (and none) is not.
 */
public final class SubscriptionUtils {
    private SubscriptionUtils() {
    }

    public static boolean isPremium(SubscriptionName name) {
        return SubscriptionName.Premium == name || SubscriptionName.Premium_Trial == name;
    }

    public static boolean isSubscribed(SubscriptionName name) {
        return isPremium(name);
    }
}
