/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. PlaceOrderActivity
 * calls these members under short names whose real names are not clear from the code, so the
 * stand-in keeps them as written. The wallet it stands for holds no card.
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
    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        /** The options being built. */
        public final WalletFragmentOptions a = new WalletFragmentOptions();

        public a_2 a() {
            return this;
        }

        public a_2 a(WalletFragmentStyle style) {
            a.style = style;
            return this;
        }

        public a_2 b() {
            return this;
        }

        public a_2 c() {
            return this;
        }
    }
}
