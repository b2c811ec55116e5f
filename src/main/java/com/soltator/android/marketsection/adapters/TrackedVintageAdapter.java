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

/**
 * This adapter extends from {@link VintageBandAdapter}. We use it to present {@link Vintage} objects
 * when we want to track which vintage was clicked for analytics purposes.
 * By default the event {@link com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent#MARKET_ACTION_BAND MARKET_ACTION_BAND} is used to track the events.
 */
public final class TrackedVintageAdapter extends VintageBandAdapter {
    /**
     * The constructor always overwrites eventId and source, so the values passed by the caller are
     * the ones used.
     */
    private int eventId = AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.id;
    private SourceScreen source = SourceScreen.MARKET;
    /**
     * May be null. It is sent as-is in the "Style_id" field of the click event.
     */
    public Long styleId;

    public TrackedVintageAdapter(Activity activity, FragmentManager fm, SourceScreen source, int eventId) {
        super(new ArrayList<Vintage>(), source, fm);
        this.activity = activity;
        this.source = source;
        this.eventId = eventId;
    }

    @Override
    public final void onBindViewHolder(final VintageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final Vintage v = getVintage(position);

        // Rows whose vintage is null get no click listener and are not bound here.
        if (v != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the vintage.
                    VintageNavigation.openVintage(activity, v.getId(), holder.transitionView, source);

                    // Track the event.
                    MarketTracker.trackEventId(eventId, new Serializable[]{
                            "Band type", bandType,
                            "Action", "Open Vintage", "Position in band", holder.getAdapterPosition(),
                            "Style_id", styleId,
                            "Position of the band", bandPosition});
                }
            });
            bindVintage(holder, v);
        }
    }
}
