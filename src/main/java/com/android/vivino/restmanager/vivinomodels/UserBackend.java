package com.android.vivino.restmanager.vivinomodels;

import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.User;

import java.io.Serializable;

/**
 * A user as the backend sends it, with the avatar image and premium subscription nested.
 */
public class UserBackend extends User implements Serializable {
    public WineImageBackend image;
    public PremiumSubscription premium_subscription;
}
