/*
 * Stand-in for Google Play Services (wallet and common api), which is not served. Only the members
 * PlaceOrderActivity and WalletRequestBuilder call. The wallet it stands for holds no card: it is
 * never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.common.api;

public final class BooleanResult implements Result {
    private final Status status;
    private final boolean value;

    public BooleanResult(Status status, boolean value) {
        this.status = status;
        this.value = value;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public boolean getValue() {
        return value;
    }
}
