/*
 * Converts WineryReviewStatus to and from its constant name, substituting None for null on both
 * sides. A null status is written as "None" and read back as None.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.WineryReviewStatus;

public final class WineryReviewStatusConverter {

    public static WineryReviewStatus fromName(String name) {
        return (name != null) ? WineryReviewStatus.valueOf(name) : WineryReviewStatus.None;
    }

    public static String toName(WineryReviewStatus wineryReviewStatus) {
        return (wineryReviewStatus == null) ? WineryReviewStatus.None.name() : wineryReviewStatus.name();
    }

}
