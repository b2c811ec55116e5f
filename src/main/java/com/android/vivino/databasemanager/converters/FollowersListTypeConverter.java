/*
 * Converts FollowersListType to and from its constant name, keeping null as null. Names outside
 * the enum make valueOf throw IllegalArgumentException.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.FollowersListType;

public final class FollowersListTypeConverter {

    public static FollowersListType fromName(String name) {
        return (name == null) ? null : FollowersListType.valueOf(name);
    }

    public static String toName(FollowersListType followersListType) {
        return (followersListType == null) ? null : followersListType.name();
    }

}
