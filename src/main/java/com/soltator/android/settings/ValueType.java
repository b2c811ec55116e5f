package com.soltator.android.settings;

/**
 * Possible value types of a setting.
 */
public enum ValueType {

    /**
     * FeatureFlag defaults hold Integer and String values.
     */
    INTEGER,

    STRING, 

    BOOLEAN
}
