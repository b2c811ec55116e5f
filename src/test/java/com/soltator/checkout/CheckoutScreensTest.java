/*
 * Exercises the checkout review, PlaceOrderActivity, and the shipping, billing and picker screens
 * it opens, against a BackendServer with a signed-in buyer and a cart loaded into CartRepository.
 * setUp builds the review from the intent a caller passes and settles it. Each test taps a review
 * row and builds the screen that tap started, then fills fields by id. The outcome goes back
 * either as a singleTop new intent or as an activity result. tearDown resets the static
 * PaidCharges flags so payment state does not carry into the next test.
 */
package com.soltator.checkout;

import com.soltator.stubs.PaidCharges;

import static com.soltator.checkout.CheckoutTesting.CART_ID;
import static com.soltator.checkout.CheckoutTesting.loadCart;
import static com.soltator.checkout.CheckoutTesting.order;
import static com.soltator.checkout.CheckoutTesting.reviewIntent;
import static com.soltator.checkout.CheckoutTesting.settle;
import static com.soltator.checkout.CheckoutTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.soltator.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutScreensTest {
    private BackendServer server;
    /**
     * Reassigned by the pickers test, which rebuilds the review for another country.
     */
    private ActivityController<PlaceOrderActivity> review;

    @Before
    public void setUp() throws Exception {
        server = CheckoutTesting.startSignedIn("us");
        // Saved into CartRepository before the review is built, as the cart screen would have
        // done.
        loadCart(CART_ID);
        review = Robolectric.buildActivity(PlaceOrderActivity.class,
                reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"))).setup();
        // Returns only after the progress overlay has stayed hidden for 15 checks in a row, so the
        // review's requests have answered before any tap.
        settle(review.get());
    }

    @After
    public void tearDown() {
        // Both flags are static, so they go back to unpaid for the next test.
        PaidCharges.setCardsPaid(false);
        PaidCharges.setChargesPaid(false);
        server.stop();
    }

    /** Taps a row of the review and builds the screen it starts. */
    private <T extends Activity> T tapAndOpen(int rowId, Class<T> screen) {
        review.get().findViewById(rowId).performClick();
        // Robolectric only records the started intent, so the test checks its target class and
        // builds that screen itself.
        Intent started = shadowOf(review.get()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * TextInputLayout returns null when it shows no error, which the assertNull-free checks rely
     * on via assertNotNull.
     */
    private static CharSequence error(Activity activity, int tilId) {
        return ((TextInputLayout) activity.findViewById(tilId)).getError();
    }

    /** Hands what a screen started back to the review, as singleTop delivers it. */
    private void handBack(Activity screen) throws Exception {
        // A screen hands back by starting the review and finishing. Since the review is singleTop,
        // the intent is passed to newIntent on the existing instance instead of building a new
        // review, then the review is settled.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        review.newIntent(back);
        settle(review.get());
    }

    @Test
    public void editShippingMarksBadFieldsAndHandsBackAValidAddress() throws Exception {
        ShippingActivity shipping = tapAndOpen(R.id.shippingInformationLayout, ShippingActivity.class);
        // The order's state "CA" is shown by its full name.
        assertEquals("California", text(shipping, R.id.state));
        type(shipping, R.id.full_name, "");
        type(shipping, R.id.email, "ana@");
        type(shipping, R.id.phone, "123");
        type(shipping, R.id.zip, " ");
        type(shipping, R.id.state, "Narnia");
        // An empty name, an email without a domain, a three-digit phone, a blank zip and an
        // unknown state each mark their own field, and nothing is handed back while any error
        // stands.
        shipping.findViewById(R.id.save).performClick();
        assertNotNull(error(shipping, R.id.full_name_til));
        assertEquals(shipping.getString(R.string.error_email), error(shipping, R.id.email_til));
        assertEquals(shipping.getString(R.string.error_phone_length), error(shipping, R.id.phone_til));
        assertNotNull(error(shipping, R.id.textInputLayoutZip));
        assertEquals(shipping.getString(R.string.error_state), error(shipping, R.id.state_til));
        assertNull(shadowOf(shipping).getNextStartedActivity());

        type(shipping, R.id.full_name, "Ben Okafor");
        type(shipping, R.id.email, "ben@example.com");
        type(shipping, R.id.phone, "2125550199");
        type(shipping, R.id.address, "9 Pier Rd");
        type(shipping, R.id.city, "Brooklyn");
        type(shipping, R.id.zip, "11201");
        type(shipping, R.id.state, "New York");
        shipping.findViewById(R.id.save).performClick();
        handBack(shipping);
        // The handed-back address is shown with "New York" abbreviated to "NY" before the zip, and
        // the order stores the abbreviation.
        assertEquals("Ben Okafor\n9 Pier Rd\nBrooklyn\nNY 11201", text(review.get(), R.id.nameAndAddress));
        assertEquals("NY", review.get().purchaseOrder.shipping.address.state);
    }

    @Test
    public void editBillingChecksTheCardAndHandsBackItsBrandAndLabel() throws Exception {
        BillingActivity billing = tapAndOpen(R.id.paymentInformationLayout, BillingActivity.class);
        EditText cvc = (EditText) billing.findViewById(R.id.cvc);
        type(billing, R.id.card_number, "378282246310005");
        // A 15-digit number starting with 37 selects the American Express icon and lets the CVC
        // take four digits; the test reads the first input filter as the length filter.
        assertEquals(R.drawable.card_american_express, shadowOf(((ImageView) billing.findViewById(R.id.card_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(4, ((InputFilter.LengthFilter) cvc.getFilters()[0]).getMax());

        // Differs from the valid Visa number only in its last digit and is rejected, as are month
        // 13 and year 2001.
        type(billing, R.id.card_number, "4242424242424241");
        type(billing, R.id.exp_month, "13");
        type(billing, R.id.exp_year, "2001");
        billing.findViewById(R.id.save).performClick();
        assertEquals(billing.getString(R.string.invalid), error(billing, R.id.card_number_til));
        assertEquals(billing.getString(R.string.invalid), error(billing, R.id.exp_month_til));
        assertEquals(billing.getString(R.string.invalid), error(billing, R.id.exp_year_til));

        type(billing, R.id.exp_month, "1");
        billing.findViewById(R.id.save).performClick();
        // The year error remains after only the month is fixed, so each field is judged on its
        // own.
        assertEquals(billing.getString(R.string.invalid), error(billing, R.id.exp_year_til));

        type(billing, R.id.card_number, "4242424242424242");
        // A Visa number brings the CVC limit back to three.
        assertEquals(3, ((InputFilter.LengthFilter) cvc.getFilters()[0]).getMax());
        type(billing, R.id.exp_year, "2040");
        type(billing, R.id.cvc, "123");
        type(billing, R.id.full_name, "Ana Lopez");
        type(billing, R.id.address, "1 Main St");
        type(billing, R.id.city, "San Francisco");
        type(billing, R.id.state, "California");
        type(billing, R.id.zip, "94110");
        billing.findViewById(R.id.save).performClick();
        // The payment service answers unpaid until test code sets it paid.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(billing).getNextStartedActivity());

        // Once cards are paid, the same save hands back, and the review shows the saved card's
        // label and brand.
        PaidCharges.setCardsPaid(true);
        billing.findViewById(R.id.save).performClick();
        handBack(billing);
        assertEquals("Visa ending in 4242", text(review.get(), R.id.credit_card));
        assertEquals("Visa", review.get().billingState.card.brand);
        assertTrue(review.get().purchaseOrder.payment.stripe_token.startsWith("tok_"));
    }

    @Test
    public void pickersSetTheSubstitutionAndDeliveryInstruction() throws Exception {
        // Country "dk" is set before a fresh review is built, replacing the one from setUp.
        MainApplication.getPreferences().edit().putString("pref_key_country", "dk").commit();
        review = Robolectric.buildActivity(PlaceOrderActivity.class,
                reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"))).setup();
        settle(review.get());

        // Position 2 of the substitution list maps to "any", and position 0 of the instructions
        // maps to the door.
        pick(R.id.vintage_substitutions, VintageSubstitutionsActivity.class, 2);
        assertEquals(review.get().getString(R.string.vintage_substitution_any), text(review.get(), R.id.vintage_substitutions_value));

        pick(R.id.delivery_instructions, DeliveryInstructionsActivity.class, 0);
        assertEquals(review.get().getString(R.string.delivery_instruction_door), text(review.get(), R.id.delivery_instructions_value));

        // The last preset asks for free text in the dialog.
        pick(R.id.delivery_instructions, DeliveryInstructionsActivity.class, 5);
        // The free-text dialog is the latest one shown; its positive button writes the text to the
        // review once the looper runs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.delivery_instructions_text)).setText("Code 1234 at the gate");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Code 1234 at the gate", text(review.get(), R.id.delivery_instructions_value));

        // Next writes the choices into the purchase order, which is read after settling.
        review.get().findViewById(R.id.next).performClick();
        settle(review.get());
        assertEquals(PurchaseOrderBody.VintageSubstitute.Any, review.get().purchaseOrder.allows_vintage_upgrade);
        assertEquals("Code 1234 at the gate", review.get().purchaseOrder.shipping_instructions);
        // Each result was passed to the fragments once: a second pass finds no fragment waiting.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FragmentActivity")) {
            assertFalse(item.msg, item.msg.contains("unknown Fragment"));
        }
    }

    /** Opens a picker from the review's row and taps one of its choices. */
    private void pick(int rowId, Class<? extends Activity> screen, int position) {
        review.get().findViewById(rowId).performClick();
        Intent started = shadowOf(review.get()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, started).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.radio_list);
        // performItemClick needs a row view, so one is built from the adapter; the position is
        // passed again as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(picker.isFinishing());
        // Activities built separately are not linked, so the picker's result code and intent are
        // handed to the review as its activity result, then the looper runs what that posted.
        shadowOf(review.get()).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
