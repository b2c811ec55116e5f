/*
 * Maps ActivityObjectType values to their constant names and back, passing null through unchanged
 * in both directions.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.ActivityObjectType;

public final class ActivityObjectTypeConverter {
    
    public static ActivityObjectType fromName(String name) {
        // A name that matches no constant makes valueOf throw IllegalArgumentException.
        return (name == null) ? null : ActivityObjectType.valueOf(name);
    }
    
    public static String toName(ActivityObjectType activityObjectType) {
        return (activityObjectType == null) ? null : activityObjectType.name();
    }
    
}
