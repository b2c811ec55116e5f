/*
 * Stand-in for Google Play Services (wallet and common api), which is not served. Only the members
 * PlaceOrderActivity and WalletRequestBuilder call. The wallet it stands for holds no card: it is
 * never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.common.api;

/** A result that is already known; the callback is called at once. */
public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
