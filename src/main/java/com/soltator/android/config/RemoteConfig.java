package com.soltator.android.config;

import com.android.vivino.MainApplication;

/**
 * Remotely set values, answered from the values stored in the preferences (key "remote_" plus
 * the name) or else from their defaults.
 */
public class RemoteConfig {
    public static final String PREFIX = "remote_";

    public enum Key {
        market_premium_banner("1"),
        premium_countries("us,gb,de,nl,fr,dk");

        public final String defaultValue;

        Key(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public static String getString(Key key) {
        return MainApplication.getPreferences().getString(PREFIX + key.name(), key.defaultValue);
    }

    /**
     * A stored value that is no number reads as 0.
     */
    public static long getLong(Key key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
