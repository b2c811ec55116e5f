package com.android.vivino.utils;

import com.android.vivino.restmanager.vivinomodels.CartBackend;

/**
 * Rules for showing carts.
 */
public final class CartUtils {

    private CartUtils() {
    }

    /** "Shop more" leads on from a cart with something to buy; a cart with no valid item hides it. */
    public static boolean isShopMoreHidden(CartBackend cart) {
        return !cart.hasAtLeastOneValidItem();
    }
}
