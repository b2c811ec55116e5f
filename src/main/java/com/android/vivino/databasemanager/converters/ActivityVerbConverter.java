/*
 * Maps ActivityVerb values to their constant names and back. Null stays null either way, and
 * valueOf rejects unknown names with IllegalArgumentException.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.ActivityVerb;

public final class ActivityVerbConverter {

    public static ActivityVerb fromName(String name) {
        return (name == null) ? null : ActivityVerb.valueOf(name);
    }

    public static String toName(ActivityVerb activityVerb) {
        return (activityVerb == null) ? null : activityVerb.name();
    }

}
