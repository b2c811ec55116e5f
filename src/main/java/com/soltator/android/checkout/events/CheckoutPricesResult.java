/*
 * Carries the outcome of a price lookup in final fields set once by the constructor, with no
 * checks, so either list may be null or empty as its poster passed it.
 */
package com.soltator.android.checkout.events;

import java.util.List;

/**
 * Posted by FetchCheckoutPricesJob: the price found for each priced vintage, and the vintages
 * left without one.
 */
public class CheckoutPricesResult {
    public final List<PriceEntry> prices;
    public final List<Long> noPriceVintageIds;

    public CheckoutPricesResult(List<PriceEntry> prices, List<Long> noPriceVintageIds) {
        this.prices = prices;
        this.noPriceVintageIds = noPriceVintageIds;
    }

    public static class PriceEntry {
        /**
         * A boxed Long, unlike the primitive priceId, so only vintageId can be null.
         */
        public final Long vintageId;
        public final long priceId;
        public final int quantity;
        public final String imageUrl;

        public PriceEntry(Long vintageId, long priceId, int quantity, String imageUrl) {
            this.vintageId = vintageId;
            this.priceId = priceId;
            this.quantity = quantity;
            this.imageUrl = imageUrl;
        }
    }
}
