package com.android.vivino.helpers;

import com.android.vivino.restmanager.vivinomodels.CartBackend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the shopping carts of this session by id, as the server last sent them, and the card token
 * kept from the billing step.
 */
public final class CartRepository {
    private static final Map<Long, CartBackend> carts = new LinkedHashMap<>();

    /** The Stripe token of the card entered on the billing screen, kept for the premium purchase. */
    public static String savedStripeToken;

    private CartRepository() {
    }

    public static synchronized CartBackend getCart(long id) {
        return carts.get(id);
    }

    public static synchronized void saveCart(CartBackend cart) {
        if (cart != null) {
            carts.put(cart.id, cart);
        }
    }
}
