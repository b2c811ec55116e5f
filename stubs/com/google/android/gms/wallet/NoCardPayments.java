/*
 * Stand-in for Google Play Services (wallet), which is not served. Only the members
 * PlaceOrderActivity, WalletRequestBuilder and YourOrderActivity call. The wallet it stands for
 * holds no card: it is never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The payment service of a wallet with no card. */
final class NoCardPayments implements Payments {

    @Override
    public PendingResult<BooleanResult> isReadyToPay(GoogleApiClient client, IsReadyToPayRequest request) {
        return new PendingResult<>(new BooleanResult(Status.RESULT_SUCCESS, false));
    }

    @Override
    public void loadFullWallet(GoogleApiClient client, FullWalletRequest request, int requestCode) {
        cancel(client, requestCode);
    }

    @Override
    public void changeMaskedWallet(GoogleApiClient client, String googleTransactionId, String merchantTransactionId, int requestCode) {
        cancel(client, requestCode);
    }

    /** The wallet screen closes at once: the activity gets RESULT_CANCELED for the request. */
    private static void cancel(GoogleApiClient client, int requestCode) {
        Context context = client.getContext();
        if (context instanceof Activity) {
            try {
                ((Activity) context).createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT)
                        .send(Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException ignored) {
                // the activity is gone: nobody waits for the answer
            }
        }
    }
}
