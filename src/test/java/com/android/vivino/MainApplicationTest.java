/*
 * Checks the application that Robolectric starts from the manifest, together with its static
 * accessors: context, database, analytics, preferences, current user and membership, feature flags
 * and the premium country check. All of these act on static application state, so values written
 * in one step are read back by later steps.
 */
package com.android.vivino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.jsonModels.Membership;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.CoreApplication;
import com.soltator.android.settings.FeatureFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsFromTheManifestAndAnswersTheStaticCalls() {
        // The manifest's application must be a CoreApplication and the same object that
        // getAppContext returns. Its startup must already have opened the shared database.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CoreApplication);
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getAppContext());
        assertTrue(SoltatorDatabaseHelper.database.isOpen());
        assertSame(MainApplication.getAnalytics(), MainApplication.getTracker());

        // commit writes synchronously, so the base URL is stored before ApiClient.getInstance is
        // called on the next line.
        MainApplication.getPreferences().edit().putString(ApiClient.PREF_BASE_URL, "http://127.0.0.1:9/api/").commit();
        // A value written through ApiClient's preferences is read back through
        // MainApplication.getPreferences, so both reach the same store. With country "dk", premium
        // is available.
        ApiClient.getInstance().getPreferences().edit().putString("pref_key_country", "dk").commit();
        assertEquals("dk", MainApplication.getPreferences().getString("pref_key_country", null));
        assertTrue(MainApplication.isPremiumAvailable());

        assertNull(MainApplication.getCurrentUser());
        assertEquals(Membership.BASIC, MainApplication.getMembership());
        // User 7 and a Premium subscription stored under the same id 7. detachAll clears the user
        // DAO's identity cache, so the user is loaded fresh and membership becomes PREMIUM.
        MainApplication.setCurrentUser(new User(7L));
        PremiumSubscription subscription = new PremiumSubscription();
        subscription.setId(7L);
        subscription.setName(SubscriptionName.Premium);
        SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(subscription);
        SoltatorDatabaseHelper.userDao.detachAll();
        assertEquals(7L, MainApplication.getUserId());
        assertEquals(Long.valueOf(7L), MainApplication.getCurrentUser().getId());
        assertEquals(Membership.PREMIUM, MainApplication.getMembership());

        // The flag reads 1 until a preference named "feature_" plus the flag name is set. After
        // that, getFeatureFlags and analytics getVariation both return 0.
        assertEquals(1, MainApplication.getFeatureFlags().getInt(FeatureFlag.SHOW_DISCOUNTED_PRICES_FOR_VC, 1));
        MainApplication.getPreferences().edit().putInt("feature_SHOW_DISCOUNTED_PRICES_FOR_VC", 0).commit();
        assertEquals(0, MainApplication.getFeatureFlags().getInt(FeatureFlag.SHOW_DISCOUNTED_PRICES_FOR_VC, 1));
        assertEquals(0, MainApplication.getAnalytics().getVariation(FeatureFlag.SHOW_DISCOUNTED_PRICES_FOR_VC, 1));
    }

    @Test
    public void premiumIsNotAvailableOutsideTheConfiguredCountries() {
        MainApplication.getPreferences().edit().putString("pref_key_country", "br").commit();
        assertFalse(MainApplication.isPremiumAvailable());
    }
}
