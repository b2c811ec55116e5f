/*
 * Shows vintages in a band and, on click, logs the band type, the clicked position and the band's
 * position under the caller's event id, then opens the vintage with the checkout price stored for
 * its id. It starts with an empty list. super.onBindViewHolder runs first, and this class then
 * replaces the item's click listener.
 */
package com.soltator.android.marketsection.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.vivino.MainApplication;
import com.android.vivino.activities.VintageBandAdapter;
import com.android.vivino.activities.VintageViewHolder;
import com.android.vivino.databasemanager.vivinomodels.PriceAvailability;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.utils.SourceScreen;
import com.android.vivino.utils.VintageNavigation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Vintage band adapter that tracks clicks with the given event and opens the vintage with its checkout price.
 */
public class CheckoutVintageAdapter extends VintageBandAdapter {

    /**
     * Event id sent with every click; chosen by the caller rather than fixed.
     */
    private int eventId;
    private SourceScreen source;

    public CheckoutVintageAdapter(Activity activity, String bandType, int eventId, SourceScreen source, FragmentManager fm) {
        super(new ArrayList<Vintage>(), source, fm);
        // activity and bandType are fields inherited from VintageBandAdapter, set here after the
        // super call because that call does not take them.
        this.activity = activity;
        this.bandType = bandType;
        this.eventId = eventId;
        this.source = source;

    }

    @Override
    public void onBindViewHolder(final VintageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Vintage v = getVintage(position);
        if(v != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainApplication.getTracker().logEvent(eventId, new Serializable[]{
                            "Band type", bandType,
                            "Action", "Open vintage",
                            "Position in band", holder.getAdapterPosition(),
                            "Position of the band", bandPosition
                    });

                    // Outside the MARKET source, or when the vintage has no price availability,
                    // the badge stays false.
                    boolean hasPromotionBadge = false;
                    if(SourceScreen.MARKET.equals(source)) {
                        PriceAvailability priceAvailability = v.getPriceAvailability();
                        if (priceAvailability != null) {
                            // && binds tighter than ||. So the badge shows for a market price that
                            // was discounted from a value above zero, or for any vintage in the
                            // "Found by Soltator price agent" band.
                            hasPromotionBadge = priceAvailability.getMarketPrice() != null
                                    && priceAvailability.getMarketPrice().getDiscounted_from() > 0
                                    || "Found by Soltator price agent".equals(bandType);
                        }
                    }
                    // checkoutPrices is an inherited lookup by vintage id; the price found for v
                    // is handed to the vintage screen together with the badge flag.
                    VintageNavigation.openVintageWithPrice(activity, v.getId(), holder.transitionView, source, fragmentManager,
                            checkoutPrices.get(v.getId()), hasPromotionBadge);
                }
            });
            // The vintage's content is bound after the listener is attached, and only for a
            // non-null vintage.
            bindVintage(holder, v);
        }
    }
}
