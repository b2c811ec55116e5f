/*
 * Stand-in for Google Play Services (wallet), which is not served. Only the members
 * PlaceOrderActivity, WalletRequestBuilder and YourOrderActivity call. The wallet it stands for
 * holds no card: it is never ready to pay, and full-wallet and change-wallet requests come back
 * cancelled.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Method;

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

    /**
     * The wallet screen closes at once: the activity's onActivityResult gets RESULT_CANCELED for
     * the request, on the main thread after the current message, as from a screen that returns.
     */
    private static void cancel(GoogleApiClient client, final int requestCode) {
        final Context context = client.getContext();
        if (context instanceof Activity) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        onActivityResult.setAccessible(true);
                        onActivityResult.invoke(context, requestCode, Activity.RESULT_CANCELED, new Intent());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }
}
