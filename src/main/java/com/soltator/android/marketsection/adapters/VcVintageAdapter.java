/*
 * Vintage band adapter whose click handler, set on the content view, logs a fixed "VC specific"
 * band type with the clicked and band positions, then opens the vintage from the MARKET source.
 */
package com.soltator.android.marketsection.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.vivino.activities.VintageBandAdapter;
import com.android.vivino.activities.VintageViewHolder;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.utils.SourceScreen;
import com.android.vivino.utils.VintageNavigation;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.MarketTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Vintage band adapter for the "VC specific" band.
 */
public final class VcVintageAdapter extends VintageBandAdapter {
    /**
     * Starts with an empty vintage list; the source is always MARKET.
     */
    public VcVintageAdapter(Activity activity, FragmentManager fm) {
        this(new ArrayList<Vintage>(), activity, fm);
    }

    private VcVintageAdapter(List<Vintage> vintages, Activity activity, FragmentManager fm) {
        super(vintages, SourceScreen.MARKET, fm);
        this.activity = activity;
    }

    @Override
    public final void onBindViewHolder(final VintageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Made visible on every bind, before the null check, so a position without a vintage still
        // shows its row.
        holder.itemView.setVisibility(View.VISIBLE);

        final Vintage v = getVintage(position);
        if (v != null) {
            // This is our special case for VC impressions.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MarketTracker.trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND, new Serializable[]{
                            "Band type", "VC specific",
                            "Action", "Open vintage",
                            "Position in band", holder.getAdapterPosition(),
                            "Position of the band", bandPosition
                    });

                    // We also want to land in the right wine context when clicking.
                    VintageNavigation.openVintage(activity, v.getId(), holder.transitionView, SourceScreen.MARKET);
                }
            });
            // Binds the vintage only after the listener is set, and only when a vintage exists at
            // this position.
            bindVintage(holder, v);
        }
    }
}
