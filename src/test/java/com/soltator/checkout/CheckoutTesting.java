package com.soltator.checkout;

import com.soltator.stubs.PaidCharges;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.database.AuthService;
import com.android.vivino.databasemanager.othermodels.Address;
import com.android.vivino.helpers.CartRepository;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.stubs.backend.BackendServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * What the checkout tests share: the backend stand-in with a signed-in buyer, a cart and an order
 * as the caller of the review passes them, and waiting for the server's answers.
 */
final class CheckoutTesting {
    /** Cart 70 of the seed: Ana's cart at Soltator Cellars (us), two valid items. */
    static final long CART_ID = 70;

    private CheckoutTesting() {
    }

    /** Starts the stand-in, points the app at it and signs in Ana. */
    static BackendServer startSignedIn(String country) throws IOException {
        BackendServer server = BackendServer.start();
        PaidCharges.setChargesPaid(false);
        MainApplication.getPreferences().edit().putString(ApiClient.PREF_BASE_URL, server.url())
                .putString("pref_key_country", country).commit();
        AuthService.loginWithPassword("ana@example.com", "grenache");
        MainApplication.setCurrentUser(ApiClient.getInstance().service.getMe().execute().body());
        return server;
    }

    /** Fetches the cart from the server into the cart repository, as the cart screen does. */
    static CartBackend loadCart(long cartId) throws IOException {
        CartBackend cart = ApiClient.getInstance().service.getCart(cartId).execute().body();
        CartRepository.saveCart(cart);
        return cart;
    }

    static PurchaseOrderBody order(String state) {
        PurchaseOrderBody order = new PurchaseOrderBody();
        order.shipping.name = "Ana Lopez";
        order.shipping.phone = "4155550100";
        order.shipping.address = new Address();
        order.shipping.address.street = "1 Main St";
        order.shipping.address.city = "San Francisco";
        order.shipping.address.state = state;
        order.shipping.address.zip = "94110";
        order.payment.stripe_token = "tok_visa";
        return order;
    }

    /** The intent a caller builds to open the review. */
    static Intent reviewIntent(Context context, long cartId, PurchaseOrderBody order) {
        Intent intent = new Intent(context, PlaceOrderActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("PURCHASE_ORDER", order);
        intent.putExtra("ARG_BILLING_STATE", new BillingActivity.BillingState(new BillingActivity.SavedCard("Visa", "Visa ending in 4242")));
        return intent;
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the review's progress overlay is down: every request it started has answered. */
    static void settle(final android.app.Activity activity) throws Exception {
        for (int calm = 0; calm < 15; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            View progress = activity.findViewById(R.id.progressBarContainer);
            calm = progress == null || progress.getVisibility() != View.VISIBLE ? calm + 1 : 0;
        }
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether some visible text under root contains the given text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
