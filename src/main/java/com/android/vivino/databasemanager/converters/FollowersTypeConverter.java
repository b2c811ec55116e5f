/*
 * Turns FollowersType into its constant name and back, returning null for null and throwing
 * IllegalArgumentException from valueOf on unknown names.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.FollowersType;

public final class FollowersTypeConverter {

    public static FollowersType fromName(String name) {
        return (name == null) ? null : FollowersType.valueOf(name);
    }

    public static String toName(FollowersType followersType) {
        return (followersType == null) ? null : followersType.name();
    }

}
