package com.soltator.android;

import android.app.Application;

import com.android.vivino.MainApplication;
import com.soltator.stubs.helpcenter.HelpCenter;

/**
 * The manifest's Application: sets up the app's global state (MainApplication) when the process
 * starts, and gives the help center (the support SDK, outside this project; see stubs/).
 */
public class CoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.init(this);
    }

    private static HelpCenter helpCenter;

    public static HelpCenter getHelpCenter() {
        if (helpCenter == null) {
            helpCenter = new HelpCenter();
        }
        return helpCenter;
    }
}
