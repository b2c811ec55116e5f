package com.soltator.android;

import android.app.Application;

import com.soltator.stubs.helpcenter.HelpCenter;

/**
 * Base Application: adds the help center (the support SDK, outside this project; see stubs/).
 */
public class CoreApplication extends Application {
    private static HelpCenter helpCenter;

    public static HelpCenter getHelpCenter() {
        if (helpCenter == null) {
            helpCenter = new HelpCenter();
        }
        return helpCenter;
    }
}
