/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. Only the members
 * PlaceOrderActivity calls; a member whose real name is not clear from the code keeps its short
 * name. The wallet it stands for holds no card.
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
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final WalletFragmentInitParams params = new WalletFragmentInitParams();

        public Builder setMaskedWalletRequest(MaskedWalletRequest request) {
            params.maskedWalletRequest = request;
            return this;
        }

        public Builder a() {
            return this;
        }

        public WalletFragmentInitParams build() {
            return params;
        }
    }
}
