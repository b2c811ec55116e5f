package com.soltator.checkout;

import android.content.Context;
import android.content.Intent;

import com.android.vivino.helpers.CartRepository;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.retrofit.ApiClient;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * The checkout screens for the start (AppStart): the review of the signed-in user's first cart
 * from the stand-in (shipping to -Dcountry and -Dstate when given), and the shipping and billing
 * screens with the intents the review builds.
 */
public final class CheckoutStart {
    private CheckoutStart() {
    }

    private static long firstCartId() {
        try {
            List<CartBackend> carts = ApiClient.getInstance().service.getCarts(com.android.vivino.MainApplication.getCurrentUser().getId()).execute().body();
            CartBackend cart = carts.get(0);
            if (System.getProperty("country") != null) {
                // The cart ships to the start's country (-Dcountry), as chosen by the user.
                cart = ApiClient.getInstance().service.updateCart(cart.id, new com.android.vivino.requestbodies.PutCartBody(
                        null, System.getProperty("country"), cart.shipping_state, false)).execute().body();
            }
            CartRepository.saveCart(cart);
            return cart.id;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Intent review(Context context) {
        return CheckoutTesting.reviewIntent(context, firstCartId(), CheckoutTesting.order(System.getProperty("state", "CA")));
    }

    public static Intent shipping(Context context) {
        Intent review = review(context);
        return new Intent(context, ShippingActivity.class).putExtras(review);
    }

    public static Intent billing(Context context) {
        Intent review = review(context);
        return new Intent(context, BillingActivity.class).putExtras(review).putExtra("ARG_SHIPPING_INFO_CHANGED", false);
    }
}
