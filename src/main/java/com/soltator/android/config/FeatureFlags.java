package com.soltator.android.config;

import android.content.SharedPreferences;

import com.android.vivino.MainApplication;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.soltator.android.settings.FeatureFlag;

/**
 * Feature switches, answered from the values stored in the preferences (key "feature_" plus the
 * name) or else from their defaults.
 */
public class FeatureFlags {
    public static final String PREFIX = "feature_";

    public enum Feature {
        market_bazooka(0L),
        market_intro_messages(1L),
        market_show_friends_reviews(1L);

        public final long defaultValue;

        Feature(long defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    private final SharedPreferences preferences;

    public FeatureFlags(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getInt(FeatureFlag flag, int defaultValue) {
        return preferences.getInt(PREFIX + flag.name(), defaultValue);
    }

    public static long getValue(Feature feature) {
        return MainApplication.getPreferences().getLong(PREFIX + feature.name(), feature.defaultValue);
    }

    /**
     * The remote data of a feature (for example the campaigns of market_bazooka).
     */
    public static DatabaseReference getReference(String feature) {
        return FirebaseDatabase.getInstance().getReference(feature);
    }
}
