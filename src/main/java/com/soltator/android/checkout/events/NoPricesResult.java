package com.soltator.android.checkout.events;

/**
 * Posted by FetchCheckoutPricesJob when no item got a price; merchantInactive tells whether an
 * inactive merchant was met.
 */
public class NoPricesResult {
    public final String source;
    public final boolean merchantInactive;

    public NoPricesResult(String source, boolean merchantInactive) {
        this.source = source;
        this.merchantInactive = merchantInactive;
    }
}
