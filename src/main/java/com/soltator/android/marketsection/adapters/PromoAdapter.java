/*
 * Shows promo offers as cards: a background gradient chosen from the vintage id, the product image
 * with two rounded corners, the title, the promo price on the buy button and, when discounted, the
 * struck-through retail price with a percentage ribbon. Tapping the buy button or anywhere on the
 * card does the same thing: it starts the promos landing screen with the whole Promo as an extra,
 * then tracks the click with the band type, the holder's current position and bandPosition.
 */
package com.soltator.android.marketsection.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vivino.MainApplication;
import com.android.vivino.jsonModels.Promo;
import com.android.vivino.jsonModels.PromoPrice;
import com.android.vivino.views.TextUtils;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.MarketTracker;
import com.soltator.android.marketsection.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromoAdapter extends RecyclerView.Adapter {
    private static String TAG = PromoAdapter.class.getSimpleName();
    /**
     * Built once in the constructor and shared by every image load; only corners 0 and 1 get a 14
     * radius.
     */
    private Transformation imageOptions;
    final Activity activity;

    public List<Promo> promos = new ArrayList<>();
    /**
     * Null from construction until a caller sets it; sent as-is in the click events.
     */
    Integer bandPosition;

    public PromoAdapter(Activity activity) {
        // Starts with an empty list; callers fill the public promos list.
        this(new ArrayList<Promo>(), activity);
    }

    private PromoAdapter(List<Promo> promos, Activity activity) {
        this.promos = promos;
        this.activity = activity;
        imageOptions = new RoundedTransformationBuilder()
                .cornerRadius(0, 14.0F)
                .cornerRadius(1, 14.0F)
                .build();
        bandPosition = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_promo_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PromoViewHolder promoHolder = (PromoViewHolder) holder;
        final Promo promo = promos.get(position);

        // Set the background
        int radialN = (int) (promo.soltator_checkout.vintage_id % 5);
        // Picks one of five gradient drawables by name at runtime, e.g. vintage id 12 gives 12 % 5
        // = 2 and "promo_radial_gradient_2"; the lookup uses the activity's package, so the
        // drawable must exist there under that name.
        int currentBackground = MainApplication.getAppContext().getResources().getIdentifier("promo_radial_gradient_" + radialN, "drawable", activity.getPackageName());
        promoHolder.backgroundImage.setImageResource(currentBackground);

        // Load the image
        RequestCreator request = Picasso.with(MainApplication.getAppContext())
                .load(promo.product.image.standard);
        // fit scales the image to the view's measured size, and centerInside keeps the whole
        // product image visible before the corners are rounded.
        request.fit();
        request.centerInside()
                .transform(imageOptions)
                .into(promoHolder.promoImage, null);

        // Save price
        final PromoPrice price = promo.offer.price;

        // Set the name view
        promoHolder.nameView.setText(promo.offer.title);

        // Set the buy button text
        promoHolder.buyButton.setText(TextUtils.avgPriceFormatter(price.price, price.currency_code, MainApplication.locale));

        // Set the old price view text
        promoHolder.oldPriceView.setText(TextUtils.avgPriceFormatter(price.retail_price, price.currency_code, MainApplication.locale));

        // Add strike through to the old price view
        promoHolder.oldPriceView.setPaintFlags(promoHolder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Calculate discount percentage
        int discountInPercentage = 100 - Math.round((price.price * 100) / price.retail_price);

        // Set the discounted value in the ribbon.
        promoHolder.discountRibbon.setText(discountInPercentage + "%");

        // Hide the ribbon when there is no discount
        if (discountInPercentage <= 0) {
            // The percentage above is 100 minus the promo price as a share of the retail price:
            // price 15 and retail 20 give 100 - round(1500 / 20) = 25, shown as "25%". An equal
            // price gives 0 and a higher one gives a negative value; both hide the ribbon and,
            // through the mirrored visibility below, the old price.
            promoHolder.discountRibbon.setVisibility(View.GONE);
        } else {
            promoHolder.discountRibbon.setVisibility(View.VISIBLE);
        }

        // Set the visibility of the old price to the same as ribbon.
        promoHolder.oldPriceView.setVisibility(promoHolder.discountRibbon.getVisibility());

        // Both listeners are recreated on each bind so they capture this position's promo;
        // getAdapterPosition is read at click time, not at bind time.
        promoHolder.buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(activity, "com.android.vivino.activities.PromosLandingActivity");
                intent.putExtra("arg_promo", promo);
                activity.startActivity(intent);
                MarketTracker.trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND,
                        new Serializable[]{"Band type", "Promo offers",
                        "Action", "Open vintage",
                        "Position in band", promoHolder.getAdapterPosition(),
                        "Position of the band", bandPosition});
            }
        });

        promoHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(activity, "com.android.vivino.activities.PromosLandingActivity");
                intent.putExtra("arg_promo", promo);
                activity.startActivity(intent);
                MarketTracker.trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND,
                        new Serializable[]{"Band type", "Promo offers",
                        "Action", "Open vintage",
                        "Position in band", promoHolder.getAdapterPosition(),
                        "Position of the band", bandPosition});
            }
        });
    }

    @Override
    public final int getItemCount() {
        return promos.size();
    }
}
