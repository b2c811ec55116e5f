/*
 * Exercises the order-review screen under Robolectric against a local BackendServer, one fresh
 * server per test. Most tests load the cart into CartRepository, build PlaceOrderActivity from a
 * review intent for that cart and an order, then settle it before checking views. The checks
 * compare those views with the cart as CartRepository holds it and as the server returns it
 * through ApiClient. Whether charges go through is a static flag on the server, set by PaidCharges
 * and reset to unpaid after every test. Tests that switch pref_key_country to "dk" do so midway,
 * after the activity is built.
 */
package com.soltator.checkout;

import com.soltator.stubs.PaidCharges;

import static com.soltator.checkout.CheckoutTesting.CART_ID;
import static com.soltator.checkout.CheckoutTesting.await;
import static com.soltator.checkout.CheckoutTesting.loadCart;
import static com.soltator.checkout.CheckoutTesting.order;
import static com.soltator.checkout.CheckoutTesting.reviewIntent;
import static com.soltator.checkout.CheckoutTesting.settle;
import static com.soltator.checkout.CheckoutTesting.shows;
import static com.soltator.checkout.CheckoutTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.othermodels.Term;
import com.android.vivino.helpers.CartRepository;
import com.android.vivino.helpers.SubscriptionUtils;
import com.android.vivino.jsonModels.SubscriptionBody;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.jsonModels.PurchaseOrderFull;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.retrofit.ApiClient;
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

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so no test shares server state with another.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A signed-in user is needed because several tests read
        // MainApplication.getCurrentUser().getId() to call the per-user endpoints.
        server = CheckoutTesting.startSignedIn("us");
    }

    @After
    public void tearDown() {
        // The paid flag is static on BackendServer, so without this reset a test that set it would
        // make later tests expecting "Your card was declined" see the charge succeed.
        PaidCharges.setChargesPaid(false);
        server.stop();
    }

    /**
     * Loads the cart before building the activity because the review intent only names CART_ID. It
     * returns after settle, so callers check the activity once its startup work is done.
     */
    private PlaceOrderActivity open(PurchaseOrderBody order) throws Exception {
        loadCart(CART_ID);
        Context context = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume.
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class, reviewIntent(context, CART_ID, order)).setup().get();
        settle(activity);
        return activity;
    }

    private static OrderPriceFragment fragment(PlaceOrderActivity activity) {
        return (OrderPriceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.orderPriceFragment);
    }

    /**
     * Formats with the app's own formatter in USD and MainApplication.locale, so expected strings
     * match the screen whatever the test machine's locale. The amount goes through doubleValue
     * first.
     */
    private static String price(BigDecimal amount) {
        return com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), java.util.Currency.getInstance("USD"), MainApplication.locale);
    }

    /**
     * Only the latest dialog is read, so when several were shown only the last one's message
     * counts; a missing or hidden dialog fails the test here.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void reviewShowsTheOrderAndMarksAnInvalidCart() throws Exception {
        // The server's answer for a US address without a state: invalid, with its code.
        PlaceOrderActivity stateless = open(order(null));
        // An invalid cart shows "--" in place of a total and hides the footer that holds the
        // place-order button.
        assertEquals("--", text(stateless, R.id.order_total));
        assertEquals(View.GONE, stateless.findViewById(R.id.footer_container).getVisibility());
        // getCreatedFromResId tells which drawable the border was inflated from, red for invalid
        // and green for valid.
        assertEquals(R.drawable.red_border, shadowOf(stateless.findViewById(R.id.shipping_border).getBackground()).getCreatedFromResId());

        PlaceOrderActivity activity = open(order("CA"));
        assertEquals("Soltator Cellars", text(activity, R.id.merchant_name));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Ana Lopez\n1 Main St\nSan Francisco\nCA 94110", text(activity, R.id.nameAndAddress));
        assertEquals("Visa ending in 4242", text(activity, R.id.credit_card));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shipping_options_container).getVisibility());
        CartBackend cart = CartRepository.getCart(CART_ID);
        // compareTo is used rather than equals because BigDecimal equals also compares scale, so
        // 152.97 and 152.970 would differ.
        assertEquals(0, new BigDecimal("152.97").compareTo(cart.subtotal_amount));
        // The expected total is subtotal plus shipping plus tax from the stored cart, run through
        // the same formatter as the screen.
        assertEquals(price(cart.subtotal_amount.add(cart.shipping_amount).add(cart.tax_amount)), text(activity, R.id.order_total));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer_container).getVisibility());
        assertEquals(R.drawable.green_border, shadowOf(activity.findViewById(R.id.shipping_border).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aCartWithoutMerchantOpensWithoutItsName() throws Exception {
        CartBackend cart = loadCart(CART_ID);
        // The merchant is cleared and saved before the activity exists. The activity is built here
        // rather than through open(), so no second loadCart runs between the save and the build.
        cart.merchant = null;
        CartRepository.saveCart(cart);
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class,
                reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"))).setup().get();
        settle(activity);
        assertEquals("", text(activity, R.id.merchant_name));
    }

    @Test
    public void theProgressComesDownWithNoUserStored() throws Exception {
        loadCart(CART_ID);
        ActivityController<PlaceOrderActivity> controller = Robolectric.buildActivity(PlaceOrderActivity.class,
                reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"))).setup();
        settle(controller.get());
        // The user id is removed between startup and the pause/resume, so only the resume sees no
        // stored user.
        MainApplication.getPreferences().edit().remove(MainApplication.PREF_USER_ID).commit();
        controller.pause().resume();
        View progress = controller.get().findViewById(R.id.progressBarContainer);
        // Right after resume the progress overlay is up; await then polls until it has been taken
        // down rather than left showing.
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void aCartOutOfStepWithTheOrderStateIsUpdatedFirst() throws Exception {
        // The loaded cart starts with no shipping state, so opening with an NY order must push the
        // state to the server and into CartRepository; both are checked.
        assertNull(loadCart(CART_ID).shipping_state);
        open(order("NY"));
        assertEquals("NY", ApiClient.getInstance().service.getCart(CART_ID).execute().body().shipping_state);
        assertEquals("NY", CartRepository.getCart(CART_ID).shipping_state);
    }

    @Test
    public void promoCodesChangeTheTotalOrShowTheRefusal() throws Exception {
        PlaceOrderActivity activity = open(order("CA"));
        EditText code = (EditText) activity.findViewById(R.id.promo_code);
        activity.findViewById(R.id.add_promo_code).performClick();

        // An empty code sends nothing: the progress overlay never appears and the server cart
        // keeps no coupon.
        code.setText("");
        activity.findViewById(R.id.apply_promo_code).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarContainer).getVisibility());
        assertNull(ApiClient.getInstance().service.getCart(CART_ID).execute().body().coupon_discount);

        code.setText("NOPE");
        activity.findViewById(R.id.apply_promo_code).performClick();
        settle(activity);
        assertEquals("The code NOPE is not valid", dialogMessage());

        // Captured before the valid code is applied, so the next checks can show the total went
        // down.
        BigDecimal before = CartRepository.getCart(CART_ID).total_amount;
        code.setText("WELCOME10");
        activity.findViewById(R.id.apply_promo_code).performClick();
        settle(activity);
        CartBackend cart = CartRepository.getCart(CART_ID);
        assertEquals("WELCOME10", cart.coupon_discount.code);
        assertTrue(cart.total_amount.compareTo(before) < 0);
        assertEquals(price(cart.total_amount), text(activity, R.id.order_total));
        // After a code is accepted the promo entry frame is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.promo_frame).getVisibility());
    }

    @Test
    public void shippingOptionsAreSentWithTheCart() throws Exception {
        PlaceOrderActivity activity = open(order("CA"));
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.shipping_options_radio_group);
        // Child 0 is standard and child 1 express shipping. Child 2 is the option that
        // premiumBoughtBeforeCheckoutIsDeclinedUnpaid clicks to buy Premium; it shows here and is
        // gone for a Premium member.
        View standard = options.getChildAt(0);
        View express = options.getChildAt(1);
        assertTrue(shows(express, "Express shipping: $19.95"));
        assertEquals(View.VISIBLE, options.getChildAt(2).getVisibility());

        express.performClick();
        settle(activity);
        // The choice is read back from the server cart, so this proves the selection was sent and
        // not only shown.
        assertTrue(ApiClient.getInstance().service.getCart(CART_ID).execute().body().express_shipping);
        assertEquals(OrderPriceFragment.ShippingOption.EXPRESS, fragment(activity).shippingOption);
        standard.performClick();
        settle(activity);
        assertFalse(ApiClient.getInstance().service.getCart(CART_ID).execute().body().express_shipping);

        // A Premium member is not offered Premium: standard shipping reads free.
        PaidCharges.setChargesPaid(true);
        // Charges are paid first so the subscribe call succeeds. The flag stays paid for the rest
        // of this test and is reset in tearDown.
        SubscriptionBody body = new SubscriptionBody();
        body.renewal_period = Term.YEAR;
        body.stripe_token = "tok_visa";
        ApiClient.getInstance().service.subscribePremium(MainApplication.getCurrentUser().getId(), body).execute();
        // A new activity is opened so it reads the new subscription. The first one is left as it
        // is.
        activity = open(order("CA"));
        options = (ViewGroup) activity.findViewById(R.id.shipping_options_radio_group);
        assertTrue(shows(options.getChildAt(0), activity.getString(R.string.premium_subscribed_shipping_free)));
        assertEquals(View.GONE, options.getChildAt(2).getVisibility());
    }

    @Test
    public void deliveryInstructionsAndVintageSubstitutionAreCopiedIntoTheOrder() throws Exception {
        PlaceOrderActivity activity = open(order("CA"));
        OrderPriceFragment fragment = fragment(activity);
        // 537 and 563 are the request codes this test feeds for the vintage-substitution and
        // delivery-instruction results. It calls onActivityResult directly instead of launching
        // those screens.
        fragment.onActivityResult(537, android.app.Activity.RESULT_OK,
                new Intent().putExtra("vintage_substitutions", PurchaseOrderBody.VintageSubstitute.Upgrade));
        fragment.onActivityResult(563, android.app.Activity.RESULT_OK, new Intent().putExtra("delivery_instructions_text", "Ring twice"));
        // The chosen values reach purchaseOrder only when the order is placed, so next is clicked
        // before checking them.
        activity.findViewById(R.id.next).performClick();
        settle(activity);
        assertEquals(PurchaseOrderBody.VintageSubstitute.Upgrade, activity.purchaseOrder.allows_vintage_upgrade);
        assertEquals("Ring twice", activity.purchaseOrder.shipping_instructions);

        // In Denmark a preset is sent in Danish, whatever the device language.
        MainApplication.getPreferences().edit().putString("pref_key_country", "dk").commit();
        // Preset 1 displays in the device language, yet with country "dk" the text put into the
        // order is the Danish "Aflever hos naboen".
        fragment.onActivityResult(563, android.app.Activity.RESULT_OK, new Intent().putExtra("delivery_instructions", 1));
        assertEquals(activity.getString(R.string.delivery_instruction_neighbour), text(activity, R.id.delivery_instructions_value));
        activity.findViewById(R.id.next).performClick();
        settle(activity);
        assertEquals("Aflever hos naboen", activity.purchaseOrder.shipping_instructions);
    }

    @Test
    public void placingAnOrderIsDeclinedUnpaidAndConfirmedPaid() throws Exception {
        PlaceOrderActivity activity = open(order("CA"));
        // Charges start unpaid because tearDown resets them, so this first attempt is declined and
        // the activity stays open.
        activity.findViewById(R.id.next).performClick();
        settle(activity);
        assertEquals("Your card was declined", dialogMessage());
        assertFalse(activity.isFinishing());

        PaidCharges.setChargesPaid(true);
        // The decline dialog is dismissed before retrying. Placing then finishes the activity, and
        // await waits for that.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.next).performClick();
        await(activity::isFinishing);
        Intent confirmation = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        PurchaseOrderFull placed = (PurchaseOrderFull) confirmation.getSerializableExtra("purchase_order_full");
        // The placed order's item sum equals the cart subtotal of 152.97 checked in the review
        // test.
        assertEquals(0, new BigDecimal("152.97").compareTo(placed.items_total_sum));
        // The confirmation shows the placed order.
        OrderConfirmationActivity shown = Robolectric.buildActivity(OrderConfirmationActivity.class, confirmation).setup().get();
        // The confirmation built from the same intent shows the order number formatted with the
        // placed order's id.
        assertEquals(shown.getString(R.string.order_number, placed.id), text(shown, R.id.order_number));
    }

    @Test
    public void noNetworkAndMissingDanishInstructionsStopTheOrder() throws Exception {
        PlaceOrderActivity activity = open(order("CA"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The no_network dialog appears
        // without settle, so the check happens before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.next).performClick();
        assertEquals(activity.getString(R.string.no_network), dialogMessage());

        MainApplication.getPreferences().edit().putString("pref_key_country", "dk").commit();
        activity.findViewById(R.id.next).performClick();
        // Only the main looper is idled, and the prompt is searched anywhere in the window, since
        // it is not read as a dialog message.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.please_choose_delivery_instruction)));
    }

    @Test
    public void premiumBoughtBeforeCheckoutIsDeclinedUnpaid() throws Exception {
        PlaceOrderActivity activity = open(order("CA"));
        ((ViewGroup) activity.findViewById(R.id.shipping_options_radio_group)).getChildAt(2).performClick();
        activity.findViewById(R.id.next).performClick();
        settle(activity);
        assertEquals("Your card was declined", dialogMessage());
        // The subscription is read from the server, showing that a declined order also left the
        // user without Premium.
        assertFalse(SubscriptionUtils.isSubscribed(
                ApiClient.getInstance().service.getSubscriptions(MainApplication.getCurrentUser().getId()).execute().body().getName()));
    }

    @Test
    public void theWalletWithNoCardLeavesTheCardPath() throws Exception {
        loadCart(CART_ID);
        Intent intent = reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"));
        // With a prefill extra, the wallet button container stays empty and the card from the cart
        // remains the payment shown, while the fragment's payment-method container is hidden.
        intent.putExtra("PURCHASE_ORDER_PREFILL", new com.android.vivino.jsonModels.PurchaseOrderPreFill());
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
        settle(activity);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.activity_place_order_dynamic_wallet_button_fragment)).getChildCount());
        assertEquals("Visa ending in 4242", text(activity, R.id.credit_card));
        assertEquals(View.GONE, fragment(activity).paymentMethodContainer.getVisibility());
    }

    @Test
    public void theWalletCancelsPlacingAndEditingAndTheProgressComesDown() throws Exception {
        loadCart(CART_ID);
        Intent intent = reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"));
        // Paying by Android Pay with a masked wallet makes placing and editing go through the
        // wallet, whose full-wallet request comes back cancelled in these tests.
        intent.putExtra("ARG_PAYMENT_METHOD", OrderPriceFragment.PaymentMethod.ANDROID_PAY);
        com.google.android.gms.identity.intents.model.UserAddress address = new com.google.android.gms.identity.intents.model.UserAddress(
                "Ana Lopez", "1 Main St", null, "San Francisco", "CA", "94110", "US", "4155550100");
        intent.putExtra("arg_android_pay_wallet", new com.google.android.gms.wallet.MaskedWallet("g-1", "m-1", address, address));
        PlaceOrderActivity activity = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
        settle(activity);
        // Counted before any click, so the last check proves the cancelled placing created no
        // order.
        int orders = ApiClient.getInstance().service.getPurchaseOrders(MainApplication.getCurrentUser().getId(), 0, 20).execute().body().size();

        activity.findViewById(R.id.next).performClick();
        settle(activity);
        // Opening the shipping information is also cancelled by the wallet; afterwards no activity
        // has started and the progress overlay is down.
        activity.findViewById(R.id.shippingInformationLayout).performClick();
        settle(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarContainer).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(orders, ApiClient.getInstance().service.getPurchaseOrders(MainApplication.getCurrentUser().getId(), 0, 20).execute().body().size());
    }

    @Test
    public void closeEndsTheFlowAndBackLeaves() throws Exception {
        loadCart(CART_ID);
        ActivityController<PlaceOrderActivity> controller = Robolectric.buildActivity(PlaceOrderActivity.class,
                reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"))).setup();
        PlaceOrderActivity activity = controller.get();
        // Home starts CheckPrefilDataActivity with arg_close set and finishes this activity. That
        // activity then finishes itself as soon as it is set up with the flag.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent close = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckPrefilDataActivity.class.getName(), close.getComponent().getClassName());
        assertTrue(close.getBooleanExtra("arg_close", false));
        assertTrue(activity.isFinishing());
        assertTrue(Robolectric.buildActivity(CheckPrefilDataActivity.class, close).setup().get().isFinishing());

        PlaceOrderActivity second = Robolectric.buildActivity(PlaceOrderActivity.class,
                reviewIntent(RuntimeEnvironment.getApplication(), CART_ID, order("CA"))).setup().get();
        // Back, unlike home, only finishes this activity.
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }
}
