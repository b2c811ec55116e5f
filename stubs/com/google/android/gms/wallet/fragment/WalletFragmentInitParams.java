/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. PlaceOrderActivity
 * calls these members under short names whose real names are not clear from the code, so the
 * stand-in keeps them as written. The wallet it stands for holds no card.
 */
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWalletRequest;

public final class WalletFragmentInitParams {
    MaskedWalletRequest maskedWalletRequest;

    private WalletFragmentInitParams() {
    }

    public MaskedWalletRequest getMaskedWalletRequest() {
        return maskedWalletRequest;
    }

    /** A builder for the params. */
    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private final WalletFragmentInitParams params = new WalletFragmentInitParams();

        public a_2 a(MaskedWalletRequest request) {
            params.maskedWalletRequest = request;
            return this;
        }

        public a_2 a() {
            return this;
        }

        public WalletFragmentInitParams b() {
            return params;
        }
    }
}
