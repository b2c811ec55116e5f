/*
 * Extends VintageBandAdapter, starting from an empty vintage list. After the parent binds a row,
 * this class can write a 1-based rank and set a click listener that logs a tracker event and opens
 * the vintage. The click listener relies on the inherited fields activity, bandType, bandPosition
 * and sourceScreen.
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
import com.android.vivino.MainApplication;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A market band of vintages whose taps open the vintage and are tracked under the given event
 * name; with ranks on, each row shows its place in the list.
 */
public class MarketWineListAdapter extends VintageBandAdapter {

    private final String eventName;
    private final boolean showRank;

    public MarketWineListAdapter(Activity activity, String eventName, SourceScreen source, boolean showRank, FragmentManager fm) {
        // The band starts with no rows; it shows vintages only once they reach the parent's list.
        super(new ArrayList<Vintage>(), source, fm);
        // activity belongs to the parent; the click listener needs it to open the vintage.
        this.activity = activity;
        this.eventName = eventName;
        this.showRank = showRank;
    }

    @Override
    public void onBindViewHolder(final VintageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With showRank false nothing here touches rankText, so its visibility stays as the parent
        // bind or the layout left it.
        if (showRank) {
            // Positions are 0-based, so the first row shows "1" and the tenth shows "10".
            holder.rankText.setText(String.valueOf(position + 1));
            holder.rankText.setVisibility(View.VISIBLE);
        }
        final Vintage vintage = getVintage(position);
        // A null vintage gets no click listener from this method.
        if (vintage != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position in the band is read at click time through getAdapterPosition,
                    // so it reflects moves made after the row was bound.
                    MainApplication.getTracker().trackEvent(eventName, new Serializable[]{
                            "Band type", bandType,
                            "Action", "Open vintage",
                            "Position in band", holder.getAdapterPosition(),
                            "Position of the band", bandPosition});
                    VintageNavigation.openVintage(activity, vintage.getId(), holder.transitionView, sourceScreen);
                }
            });
        }
    }
}
