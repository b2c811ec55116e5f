/*
 * Drives SoltatorPremiumActivity under Robolectric against a local BackendServer in two modes: the
 * offer, opened with a plain intent plus a go_premium or in_checkout extra, and the settings,
 * opened with settingsAction. setUp points ApiClient and the help center at the server. Most tests
 * sign in, store a PremiumSubscription row under the user's id and open the screen; await then
 * pumps the main looper until the views reach the expected state, and the test asserts text,
 * started intents, results and server state. tearDown resets PaidCharges and stops the server, so
 * a paid test does not carry charges into the next one.
 */
package com.soltator.android.marketsection.activities;

import com.soltator.stubs.PaidCharges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.database.AuthService;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.othermodels.Term;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.jsonModels.SubscriptionBody;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.marketsection.R;
import com.soltator.stubs.backend.BackendServer;
import com.soltator.stubs.helpcenter.HelpCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The offer and settings modes of the premium screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SoltatorPremiumActivityTest {
    /**
     * Used with setClassName so each intent targets the screen explicitly.
     */
    private static final String SCREEN = "com.soltator.android.marketsection.activities.SoltatorPremiumActivity";
    private BackendServer server;
    /**
     * Set by signIn. store() keys subscription rows by it, so signIn must run before store.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MainApplication.getPreferences().edit().putString(ApiClient.PREF_BASE_URL, server.url())
                .putString(HelpCenter.PREF_HELP_URL, server.helpUrl()).commit();
    }

    @After
    public void tearDown() {
        PaidCharges.setChargesPaid(false);
        server.stop();
    }

    private void signIn() throws Exception {
        // Login must succeed and the fetched user must become current before getUserId is read.
        assertTrue(AuthService.loginWithPassword("ana@example.com", "grenache").isSuccessful());
        MainApplication.setCurrentUser(ApiClient.getInstance().service.getMe().execute().body());
        userId = MainApplication.getUserId();
    }

    private void store(PremiumSubscription subscription) {
        subscription.setId(userId);
        SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(subscription);
        // detachAll drops the user DAO's cached entities so later loads read fresh rows from the
        // database.
        SoltatorDatabaseHelper.userDao.detachAll();
    }

    /** Runs the main looper (and the fade animations) until the condition holds or 10 s pass. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 10 s deadline. Each pass advances the looper by 100 ms of simulated time and sleeps 10
        // ms of real time so background calls can complete.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One more simulated second after the condition holds lets pending posts and animations
        // finish before the asserts run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static Activity open(Intent intent) {
        // setup() runs create, start, resume and visible in one step.
        return Robolectric.buildActivity(SoltatorPremiumActivity.class, intent).setup().get();
    }

    private static Intent settings() {
        // The settings action selects the settings mode rather than the offer.
        return new Intent(SoltatorPremiumActivity.settingsAction).setClassName(MainApplication.getAppContext(), SCREEN);
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void offerFetchesThePlanAndGoPremiumOpensTheConfirmation() throws Exception {
        signIn();
        // Only create() runs first, so the state before the plan arrives can be checked; the rest
        // of the lifecycle follows below.
        ActivityController<SoltatorPremiumActivity> controller = Robolectric.buildActivity(SoltatorPremiumActivity.class,
                new Intent().setClassName(MainApplication.getAppContext(), SCREEN).putExtra("go_premium", true)).create();
        final Activity activity = controller.get();
        // No stored plan: the button and the price wait for the fetch (the spinner fades in meanwhile).
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.go_premium).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.premium_cost_text).getVisibility());
        controller.start().resume().visible();
        await(() -> shown(activity, R.id.go_premium));
        assertEquals("Free trial, then $49.99 per year. Cancel anytime.", text(activity, R.id.premium_cost_text).getText().toString());
        assertEquals("Try 30 days free", text(activity, R.id.go_premium).getText().toString());
        assertFalse(shown(activity, R.id.progressBar));
        // The fetched plan is saved locally, so its 30-day trial can be read back from the DAO.
        assertEquals(30, SoltatorDatabaseHelper.premiumSubscriptionDao.load(userId).getTrial_period().intValue());

        // The help link opens the help-center base URL plus an article path.
        text(activity, R.id.help).performClick();
        assertEquals(server.helpUrl() + "/articles/465", shadowOf(activity).getNextStartedActivity().getDataString());
        text(activity, R.id.go_premium).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoltatorPremiumConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("trial", false));
        assertEquals(30, next.getExtras().getInt("trial_duration"));
        // Going premium sets the assume_premium preference, returns RESULT_OK and finishes the
        // screen.
        assertTrue(MainApplication.getPreferences().getBoolean("assume_premium", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goPremiumInCheckoutReturnsWithoutTheConfirmation() throws Exception {
        signIn();
        final Activity activity = open(new Intent().setClassName(MainApplication.getAppContext(), SCREEN).putExtra("in_checkout", true));
        await(() -> shown(activity, R.id.go_premium));
        text(activity, R.id.go_premium).performClick();
        // In checkout no confirmation screen is started; the result intent carries in_checkout
        // back instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(MainApplication.getPreferences().getBoolean("assume_premium", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("in_checkout", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trialShowsItsExpiryAndThePriceAfterIt() throws Exception {
        signIn();
        // The trial ends 30 days from now, and the expected text formats that date with the same
        // long date format the screen is expected to use.
        Date end = new Date(System.currentTimeMillis() + 30 * 86400000L);
        store(new PremiumSubscription(null, end, SubscriptionName.Premium_Trial, "cus_1", true, false, 30));
        final Activity activity = open(settings());
        await(() -> shown(activity, R.id.renew_notice));
        assertEquals("Your free trial ends on " + DateFormat.getDateInstance(DateFormat.LONG).format(end)
                + ". After that, Premium costs $49.99 per year.", text(activity, R.id.renew_notice).getText().toString());
        assertTrue(shown(activity, R.id.cancel_premium));
        // In trial mode the cancel button is shown and the terms link is not.
        assertFalse(shown(activity, R.id.terms_and_conditions));
    }

    @Test
    public void paidPlanShowsItsRenewalAndCancelCancelsOnTheServer() throws Exception {
        signIn();
        // Marked paid before subscribing; tearDown resets the flag for later tests.
        PaidCharges.setChargesPaid(true);
        SubscriptionBody body = new SubscriptionBody();
        body.renewal_period = Term.YEAR;
        body.stripe_token = "tok_visa";
        // The subscription comes from the server itself, so the stored row matches what the server
        // holds when cancel is sent.
        PremiumSubscription paid = ApiClient.getInstance().service.subscribePremium(userId, body).execute().body();
        store(paid);
        final Activity activity = open(settings());
        // Waits for both views, since the notice and the cancel button can appear at different
        // times.
        await(() -> shown(activity, R.id.renew_notice) && shown(activity, R.id.cancel_premium));
        assertEquals("Your Premium membership renews automatically on " + DateFormat.getDateInstance(DateFormat.LONG).format(paid.getValid_until()) + ".",
                text(activity, R.id.renew_notice).getText().toString());

        text(activity, R.id.cancel_premium).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms the cancel and sends it to the server.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // After the cancel, both the server and the local row report None.
        assertEquals(SubscriptionName.None, ApiClient.getInstance().service.getSubscriptions(userId).execute().body().getName());
        assertEquals(SubscriptionName.None, SoltatorDatabaseHelper.premiumSubscriptionDao.load(userId).getName());
    }

    @Test
    public void cancelShowsTheServersErrorMessage() throws Exception {
        signIn();
        // Stored as a trial while the server holds only the free plan: the server refuses the cancel.
        store(new PremiumSubscription(null, new Date(), SubscriptionName.Premium_Trial, null, false, false, 30));
        final Activity activity = open(settings());
        // The click comes right after setup, with no wait for the screen to load.
        text(activity, R.id.cancel_premium).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Premium subscription to cancel", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open and the server's message appears as a toast.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsWithNobodySignedInDoesNotCrash() {
        // There is no signIn here, so no user is current when the settings screen opens.
        Activity activity = open(settings());
        assertNotNull(activity.findViewById(R.id.cancel_premium));
        assertFalse(shown(activity, R.id.renew_notice));
        // With nobody signed in, neither the renew notice nor the spinner is shown.
        assertFalse(shown(activity, R.id.progressBar));
    }
}
