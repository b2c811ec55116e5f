/*
 * Starts the vintage screen. Both public methods build the same base Intent, which carries the
 * vintage id and the source screen; the price variant adds the checkout price and the promotion
 * badge flag before starting it.
 */
package com.android.vivino.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.vivino.activities.VintageActivity;
import com.android.vivino.jsonModels.CheckoutPrice;

/**
 * Opens the vintage screen.
 */
public final class VintageNavigation {

    private VintageNavigation() {
    }

    public static void openVintage(Activity activity, long vintageId, View transitionView, SourceScreen source) {
        activity.startActivity(intent(activity, vintageId, source));
    }

    public static void openVintageWithPrice(Activity activity, long vintageId, View transitionView, SourceScreen source,
                                            FragmentManager fragmentManager, CheckoutPrice price, boolean hasPromotionBadge) {
        // Starts from the shared base Intent so that both entry points always carry the id and the
        // source screen.
        final Intent intent = intent(activity, vintageId, source);
        intent.putExtra(VintageActivity.EXTRA_CHECKOUT_PRICE, price);
        intent.putExtra(VintageActivity.EXTRA_PROMOTION_BADGE, hasPromotionBadge);
        activity.startActivity(intent);
    }

    private static Intent intent(Activity activity, long vintageId, SourceScreen source) {
        final Intent intent = new Intent(activity, VintageActivity.class);
        // Stored as a long extra under VintageActivity's key.
        intent.putExtra(VintageActivity.EXTRA_VINTAGE_ID, vintageId);
        // SourceScreen is an enum and therefore Serializable, so it goes into the Intent as a
        // Serializable extra.
        intent.putExtra(VintageActivity.EXTRA_SOURCE, source);
        return intent;
    }
}
