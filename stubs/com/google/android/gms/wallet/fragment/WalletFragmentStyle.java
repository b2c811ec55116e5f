/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. Only the members
 * PlaceOrderActivity calls; a member whose real name is not clear from the code keeps its short
 * name. The wallet it stands for holds no card.
 */
package com.google.android.gms.wallet.fragment;

import android.os.Bundle;

public final class WalletFragmentStyle {
    /** The style's attributes. */
    final Bundle attributes = new Bundle();

    /** Sets the buy button text. */
    public WalletFragmentStyle setBuyButtonText(int buyButtonText) {
        attributes.putInt("buyButtonText", buyButtonText);
        return this;
    }

    /** Returns the style itself once set. */
    public WalletFragmentStyle a() {
        return this;
    }

    /** Sets the buy button width in the given unit. */
    public WalletFragmentStyle setBuyButtonWidth(int unit, float width) {
        attributes.putLong("buyButtonWidth", packDimension(unit, width));
        return this;
    }

    /** Sets the buy button height in the given unit. */
    public WalletFragmentStyle setBuyButtonHeight(int unit, float height) {
        attributes.putLong("buyButtonHeight", packDimension(unit, height));
        return this;
    }

    /** Packs a dimension (unit, value) into one long. */
    private static long packDimension(int unit, float value) {
        return ((long) unit << 32) | (Float.floatToIntBits(value) & 0xffffffffL);
    }
}
