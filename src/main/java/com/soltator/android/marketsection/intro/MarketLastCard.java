/*
 * One-row band that follows the market search. load logs the band as shown, with its list
 * position, and reports loaded at once. Each bind sets the button's click handler, which posts a
 * ShowMeClickedEvent on the default EventBus and logs the action with the band's position.
 */
package com.soltator.android.marketsection.intro;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vivino.winedetails.events.ShowMeClickedEvent;
import com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.MarketTracker;
import com.soltator.android.marketsection.R;

import java.io.Serializable;

/**
 * Band to follow search.
 */
public class MarketLastCard extends MarketBaseCard {

    private static String TAG = MarketLastCard.class.getSimpleName();

    protected Activity activity;

    public MarketLastCard(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter cardAdapter, Activity activity) {
        super(cardAdapter);
        this.activity = activity;
    }

    @Override
    public int getCardCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_last_card, parent, false);
        return new LastCardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LastCardHolder lastCardHolder = (LastCardHolder) holder;

        // Set on each bind, replacing any handler left on a recycled holder.
        lastCardHolder.showMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                de.greenrobot.event.EventBus.getDefault().post(new ShowMeClickedEvent());

                // positionOf(0) is read at click time, so it reports the band's current place in
                // the list.
                MarketTracker.trackEvent(AnalyticsEvent.MARKET_ACTION_BAND, new Serializable[]{"Band type", "WE search", "Action", "Show me", "Position of the band", positionOf(0)});

            }
        });
    }

    static final class LastCardHolder extends RecyclerView.ViewHolder {
        View showMeButton;

        public LastCardHolder(View itemView) {
            super(itemView);
            showMeButton = itemView.findViewById(R.id.show_me);
        }
    }

    @Override
    public void load(final MarketSection section) {
        // Logged before onLoaded, once per load call.
        MarketTracker.trackEvent(AnalyticsEvent.MARKET_SHOW_BAND, new Serializable[]{"Band type", "WE search", "Position of the band", positionOf(0)});
        section.onLoaded();
    }

}
