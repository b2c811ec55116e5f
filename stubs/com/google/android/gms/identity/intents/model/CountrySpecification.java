/*
 * Stand-in for Google Play Services (wallet and common api), which is not served. Only the members
 * PlaceOrderActivity and WalletRequestBuilder call. The wallet it stands for holds no card: it is
 * never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.identity.intents.model;

public final class CountrySpecification {
    private final String countryCode;

    public CountrySpecification(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
