/*
 * Holds the six child views of one promo card, found once per inflated view so PromoAdapter can
 * set them on each bind without searching again.
 */
package com.soltator.android.marketsection.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.views.WhitneyButton;
import com.soltator.android.marketsection.R;

public final class PromoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView backgroundImage;
    public final ImageView promoImage;
    public final TextView discountRibbon;
    public final TextView nameView;
    public final WhitneyButton buyButton;
    public final TextView oldPriceView;

    /**
     * Each cast assumes the inflated layout uses these view types for these ids; a mismatch fails
     * here.
     */
    public PromoViewHolder(View view) {
        super(view);

        backgroundImage = (ImageView) view.findViewById(R.id.background_image);
        promoImage = (ImageView) view.findViewById(R.id.promo_image);
        discountRibbon = (TextView) view.findViewById(R.id.discount_ribbon);
        nameView = (TextView) view.findViewById(R.id.name);
        buyButton = (WhitneyButton) view.findViewById(R.id.buy_button);
        oldPriceView = (TextView) view.findViewById(R.id.old_price);
    }
}
