package com.soltator.android.marketsection.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LongSparseArray;
import android.view.View;

import com.android.vivino.MainApplication;
import com.android.vivino.activities.VintageBandAdapter;
import com.android.vivino.activities.VintageViewHolder;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.utils.SourceScreen;
import com.android.vivino.utils.VintageNavigation;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * We use this adapter to present {@link Vintage} objects together with the user's rating.
 * We need a specific adapter because we need to show a specific message when the user rated a different
 * vintage year than the one presented.
 */
public final class RatedVintageAdapter extends VintageBandAdapter {
    /**
     * Maps a vintage id to the year the user rated. It is compared with the shown vintage's year
     * to choose the message.
     */
    public LongSparseArray<String> ratedYears = new LongSparseArray<>();
    /**
     * Must be set by the caller before binding and must hold an entry for every bound vintage id,
     * because the value is unboxed into setRating.
     */
    public Map<Long, Float> ratings;

    public RatedVintageAdapter(Activity activity, FragmentManager fm) {
        super(new ArrayList<Vintage>(), SourceScreen.MARKET, fm);
        this.activity = activity;
    }

    @Override public final void onBindViewHolder(final VintageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final Vintage v = getVintage(position);

        if (v != null) {
            // Rated rows swap the usual info sections for the user-rating section.
            holder.extraInfoLayout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.GONE);
            holder.userRatingLayout.setVisibility(View.VISIBLE);

            // Set the user rating.
            holder.userRatingBar.setRating(ratings.get(v.getId()));

            // Set the "You rated the 1990 Vintage" text.
            if (!v.getYear().equals(ratedYears.get(v.getId()))) {
                holder.userRatingText.setText(activity.getString(R.string.you_rated_the, ratedYears.get(v.getId())));
            } else {
                // In this case we're dealing with the same year which was rated.
                holder.userRatingText.setText(activity.getString(R.string.you_rated_it_normal));
            }

            // Replaces any click listener that the base bind set on itemView. The event is logged
            // before the vintage screen opens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Track the click, then open the vintage.
                    MainApplication.getTracker().logEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.id, new Serializable[]{
                            "Band type", bandType,
                            "Action", "Open vintage",
                            "Position in band", holder.getAdapterPosition(),
                            "Position of the band", bandPosition
                    });

                    VintageNavigation.openVintage(activity, v.getId(), holder.transitionView, SourceScreen.MARKET);
                }
            });
            bindVintage(holder, v);
        }
    }
}
