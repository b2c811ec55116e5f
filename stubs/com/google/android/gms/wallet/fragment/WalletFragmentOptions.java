/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. Only the members
 * PlaceOrderActivity calls; a member whose real name is not clear from the code keeps its short
 * name. The wallet it stands for holds no card.
 */
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentOptions {
    WalletFragmentStyle style;

    private WalletFragmentOptions() {
    }

    public WalletFragmentStyle getFragmentStyle() {
        return style;
    }

    /** A builder for the options. */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /** The options being built. */
        private final WalletFragmentOptions options = new WalletFragmentOptions();

        public Builder a() {
            return this;
        }

        public Builder setFragmentStyle(WalletFragmentStyle style) {
            options.style = style;
            return this;
        }

        public Builder b() {
            return this;
        }

        public Builder c() {
            return this;
        }

        public WalletFragmentOptions build() {
            return options;
        }
    }
}
