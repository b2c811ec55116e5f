/*
 * Robolectric tests for the premium confirmation screen. Each test builds the activity through
 * open from an intent carrying a trial flag and a day count, reads the description text, then
 * clicks a button and checks the outcome: either the activity is finishing, or a view intent to
 * the help center was started. The help test writes the help base address preference before it
 * opens the activity and clicks help.
 */
package com.soltator.android.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.soltator.android.marketsection.R;
import com.soltator.stubs.helpcenter.HelpCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirmation that follows a go-premium tap outside checkout. */
@RunWith(RobolectricTestRunner.class)
public class SoltatorPremiumConfirmationActivityTest {

    /** Built as the premium screen builds it: the trial flag and the trial days as an Integer. */
    private static Activity open(boolean trial, Integer days) {
        Intent intent = new Intent(MainApplication.getAppContext(), SoltatorPremiumConfirmationActivity.class);
        intent.putExtra("trial", trial);
        // Passing an Integer rather than an int selects the Serializable overload of putExtra, so
        // the null used in the no-trial case is stored as a null extra instead of being unboxed
        // and throwing.
        intent.putExtra("trial_duration", days);
        // setup() drives the activity through create, start and resume, so its views exist and are
        // bound before the test reads or clicks them.
        return Robolectric.buildActivity(SoltatorPremiumConfirmationActivity.class, intent).setup().get();
    }

    private static String description(Activity activity) {
        return ((TextView) activity.findViewById(R.id.description)).getText().toString();
    }

    @Test
    public void trialTextAndBackFinishes() {
        Activity activity = open(true, 30);
        // The literal shows that the day count from the intent is placed into the text, here 30
        // giving "30-day".
        assertEquals("Your 30-day free Premium trial starts with your next order. Nothing is charged until you check out.", description(activity));
        activity.findViewById(R.id.go_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTrialTextAndCloseFinishes() {
        Activity activity = open(false, null);
        // Compared with the string resource rather than a literal, so the check follows the
        // resource wording.
        assertEquals(activity.getString(R.string.soltator_premium_next_free), description(activity));
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOpensTheHelpCenter() {
        // commit() writes synchronously, so the stored address is in place before the help click
        // reads it.
        MainApplication.getPreferences().edit().putString(HelpCenter.PREF_HELP_URL, "http://127.0.0.1:9/help").commit();
        Activity activity = open(true, 30);
        activity.findViewById(R.id.help).performClick();
        // The shadow records started intents instead of launching them, so the help click's intent
        // can be read here.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // The expected address is the stored base followed by the sections path and a label query
        // for this popup.
        assertEquals("http://127.0.0.1:9/help/sections?labels=from-premium-popup", help.getDataString());
    }
}
