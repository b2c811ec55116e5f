package com.soltator.checkout.shipping;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The standard (non-express) shipping price of each cart, by cart id, as last reported by the
 * server. Null when unknown.
 */
public final class ShippingPriceStore {
    private static final Map<Long, BigDecimal> prices = new HashMap<>();

    private ShippingPriceStore() {
    }

    public static synchronized void setShippingPrice(long cartId, BigDecimal price) {
        if (price == null) {
            prices.remove(cartId);
        } else {
            prices.put(cartId, price);
        }
    }

    public static synchronized BigDecimal getShippingPrice(long cartId) {
        return prices.get(cartId);
    }
}
