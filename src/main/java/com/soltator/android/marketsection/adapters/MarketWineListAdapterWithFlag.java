/*
 * Adds a public flag to the market band: after the normal bind, each row's price view is hidden
 * while flagged is false.
 */
package com.soltator.android.marketsection.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.vivino.activities.VintageViewHolder;
import com.android.vivino.utils.SourceScreen;

/**
 * A market band whose prices show only once they are flagged as refreshed.
 */
public class MarketWineListAdapterWithFlag extends MarketWineListAdapter {

    /**
     * Read on each bind, so changing it affects a row only when that row is bound again.
     */
    public boolean flagged;

    public MarketWineListAdapterWithFlag(Activity activity, String eventName, SourceScreen source, boolean showRank, FragmentManager fm) {
        super(activity, eventName, source, showRank, fm);
    }

    @Override
    public void onBindViewHolder(VintageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A true flag leaves the price view as the parent bind set it; this line only ever hides
        // it.
        if (!flagged) {
            holder.priceText.setVisibility(View.GONE);
        }
    }
}
