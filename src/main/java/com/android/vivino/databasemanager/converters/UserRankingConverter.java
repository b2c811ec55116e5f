/*
 * Serializes a UserRanking to a JSON string with Gson and deserializes it back, creating a new
 * Gson for each call. Null input gives null output.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.UserRanking;
import com.google.gson.Gson;

public final class UserRankingConverter {

    public static UserRanking fromJson(String json) {
        return (json == null) ? null : new Gson().fromJson(json, UserRanking.class);
    }

    public static String toJson(UserRanking userRanking) {
        return (userRanking == null) ? null : new Gson().toJson(userRanking);
    }

}
