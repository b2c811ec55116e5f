/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. PlaceOrderActivity
 * calls these members under short names whose real names are not clear from the code, so the
 * stand-in keeps them as written. The wallet it stands for holds no card.
 */
package com.google.android.gms.wallet.fragment;

import android.os.Bundle;

public final class WalletFragmentStyle {
    /** The style's attributes. */
    public final Bundle a = new Bundle();

    /** Sets the buy button text. */
    public WalletFragmentStyle a(int buyButtonText) {
        a.putInt("buyButtonText", buyButtonText);
        return this;
    }

    /** Returns the style itself once set. */
    public WalletFragmentStyle a() {
        return this;
    }

    /** Packs a dimension (unit, value) into one long. */
    public static long a(int unit, float value) {
        return ((long) unit << 32) | (Float.floatToIntBits(value) & 0xffffffffL);
    }
}
