package com.android.vivino.utils;

import android.app.Activity;
import android.view.View;

import com.android.vivino.databasemanager.vivinomodels.UserVintage;

/**
 * Opens the screens of the user's own wines.
 */
public final class WineNavigator {

    private WineNavigator() {
    }

    /** Opens the vintage the user scanned or rated. */
    public static void openUserVintage(Activity activity, UserVintage userVintage, View transitionView, SourceScreen source) {
        VintageNavigation.openVintage(activity, userVintage.getVintage_id(), transitionView, source);
    }
}
