/*
 * Stand-in for Google Play Services (wallet and common api), which is not served. Only the members
 * PlaceOrderActivity and WalletRequestBuilder call. The wallet it stands for holds no card: it is
 * never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.common.api;

public final class Status {
    public static final Status RESULT_SUCCESS = new Status(0, null);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
