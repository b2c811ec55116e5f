package com.android.vivino;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.vivino.database.RequestHeaders;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.jsonModels.Membership;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.analytics.Analytics;
import com.soltator.android.config.FeatureFlags;
import com.soltator.android.config.RemoteConfig;

import java.util.Locale;

/**
 * The app's global state. The manifest's Application (CoreApplication) calls init from its
 * onCreate, which opens the database, sets up the backend client and starts the analytics; the
 * static members give the rest of the app the context, the preferences, the signed-in user, the
 * analytics tracker and the feature flags. It is no Context itself: a static getUserId() (or
 * getUser()) cannot live on a Context subclass, where it clashes with ContextWrapper's.
 */
public final class MainApplication {
    public static final String PREF_USER_ID = "pref_key_user_id";
    public static final String PREF_ACCESS_TOKEN = "pref_key_access_token";
    public static final String PREF_REFRESH_TOKEN = "pref_key_refresh_token";
    public static final String PREF_TOKEN_EXPIRES = "pref_key_token_expires";

    public static Locale locale = Locale.getDefault();

    private static Application instance;
    private static Analytics analytics;
    private static FeatureFlags featureFlags;

    private MainApplication() {
    }

    public static void init(Application application) {
        instance = application;
        locale = application.getResources().getConfiguration().locale;
        SoltatorDatabaseHelper.initialize(application);
        featureFlags = new FeatureFlags(getPreferences());
        if (analytics != null) {
            analytics.stop();
        }
        analytics = new Analytics(featureFlags);
        analytics.start();
        // A session kept from an earlier run goes out on every request again.
        String token = getPreferences().getString(PREF_ACCESS_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            RequestHeaders.putHeader("Authorization", "Bearer " + token);
        }
        if (ApiClient.isConfigured()) {
            ApiClient.getInstance();
        }
    }

    public static Context getAppContext() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static long getUserId() {
        return getPreferences().getLong(PREF_USER_ID, 0L);
    }

    /**
     * The signed-in user as stored in the USER table, or null when nobody is signed in.
     */
    public static User getCurrentUser() {
        long id = getUserId();
        return id > 0 && SoltatorDatabaseHelper.userDao != null ? SoltatorDatabaseHelper.userDao.load(id) : null;
    }

    /**
     * Stores the user in the USER table and remembers its id as the signed-in user.
     */
    public static void setCurrentUser(User user) {
        SoltatorDatabaseHelper.userDao.insertOrReplace(user);
        getPreferences().edit().putLong(PREF_USER_ID, user.getId()).commit();
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    public static Analytics getTracker() {
        return analytics;
    }

    public static FeatureFlags getFeatureFlags() {
        return featureFlags;
    }

    public static Membership getMembership() {
        User user = getCurrentUser();
        PremiumSubscription subscription = user != null ? user.getPremiumSubscription() : null;
        return subscription != null && SubscriptionName.Premium.equals(subscription.getName()) ? Membership.PREMIUM : Membership.BASIC;
    }

    /**
     * Premium is offered where the remote config says so for the stored country.
     */
    public static boolean isPremiumAvailable() {
        String country = getPreferences().getString("pref_key_country", "");
        for (String c : RemoteConfig.getString(RemoteConfig.Key.premium_countries).split(",")) {
            if (c.trim().equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showMessage(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showToast(int resId) {
        showMessage(instance.getString(resId));
    }

    public static void setAccessToken(String token) {
        getPreferences().edit().putString(PREF_ACCESS_TOKEN, token).commit();
    }

    public static void setRefreshToken(String token) {
        getPreferences().edit().putString(PREF_REFRESH_TOKEN, token).commit();
    }

    public static void setTokenExpires(long expires) {
        getPreferences().edit().putLong(PREF_TOKEN_EXPIRES, expires).commit();
    }
}
