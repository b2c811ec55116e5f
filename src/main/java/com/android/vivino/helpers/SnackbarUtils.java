package com.android.vivino.helpers;

import android.support.design.widget.Snackbar;
import android.view.View;

public final class SnackbarUtils {
    private SnackbarUtils() {
    }

    /** Shows the message for a long while at the bottom of the given view's window. */
    public static Snackbar show(View view, int message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }
}
