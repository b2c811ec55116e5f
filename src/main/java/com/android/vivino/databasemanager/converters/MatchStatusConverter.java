/*
 * Converts MatchStatus to and from its constant name, substituting MatchStatus.None for null on
 * both sides. A null status is therefore stored as None's name.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.MatchStatus;

public final class MatchStatusConverter {

    public static MatchStatus fromName(String name) {
        return (name != null) ? MatchStatus.valueOf(name) : MatchStatus.None;
    }

    public static String toName(MatchStatus matchStatus) {
        return (matchStatus == null) ? MatchStatus.None.name() : matchStatus.name();
    }

}
