/*
 * Fills the market section with one horizontal wine row per top list fetched for the user's
 * country and state. load() requests the lists, prepares them with TopListUtils, sizes the per-row
 * tracked array and shows the section if any lists came back. Each bind logs a show-band event
 * once per position, builds a fresh VcVintageAdapter and fills it from a shared static cache of
 * list items. On a cache miss it fills the adapter from a request whose items are saved and then
 * cached. Either way, vintages are then synced on a background thread and the row is redrawn on
 * the UI thread, while a scroll listener posts end-reached events.
 */
package com.soltator.android.marketsection.intro;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.jsonModels.TopListHelper;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.jsonModels.TopListItem;
import com.android.vivino.restmanager.vivinomodels.TopListBackend;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.utils.TopListUtils;
import com.android.vivino.utils.VintageSyncHelper;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.MarketTracker;
import com.soltator.android.marketsection.R;
import com.soltator.android.marketsection.adapters.MarketAdapter;
import com.soltator.android.marketsection.adapters.VcVintageAdapter;
import com.soltator.android.marketsection.events.BandEndReachedEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.essentials.ObjectCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopListsCard extends MarketBaseCard {
    static String TAG = TopListsCard.class.getSimpleName();
    /**
     * Shared by every instance, with strong references, room for at most 500 lists and one-day
     * expiry, so rebinding a list within that time skips its per-list request.
     */
    static ObjectCache<Long, List<TopListItem>> topListCache = new ObjectCache<>(ObjectCache.ReferenceType.STRONG, 500, TimeUnit.DAYS.toMillis(1));
    private Activity activity;
    private final FragmentManager fragmentManager;
    /**
     * Replaced by the response body in load(); its size is the card count.
     */
    protected List<TopListBackend> topLists = new ArrayList<>();
    /**
     * One flag per list, allocated in load(), so each list's show-band event fires once per
     * successful load.
     */
    private boolean[] tracked;
    /**
     * Shared by all rows of this card: 0 means the end has not been reported, 1 means the first
     * event was sent, 2 means the second was sent; stopping away from the end resets it to 0.
     */
    int scrollStage = 0;

    static final class TopListsViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RecyclerView wines;
        TextView title;

        public TopListsViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.wines = (RecyclerView) itemView.findViewById(R.id.wines);
        }
    }

    public TopListsCard(MarketAdapter parent, Activity activity, FragmentManager fragmentManager) {
        super(parent);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final int getCardCount() {
        // One item per top list, which is zero until load() succeeds.
        return this.topLists.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_vc_top_list, parent, false);
        return new TopListsViewHolder(v);
    }

    @Override
    public final void load(final MarketSection section) {
        // Country falls back to "us" and state to null when the preferences hold no value.
        ApiClient.getInstance().service.getTopLists(MainApplication.getUserId(), "vc", ApiClient.getInstance().getPreferences().getString("pref_key_country", "us"), ApiClient.getInstance().getPreferences().getString("pref_key_state", null), false).enqueue(new Callback<List<TopListBackend>>() {
            @Override
            public final void onResponse(Call<List<TopListBackend>> call, Response<List<TopListBackend>> response) {
                if (response.isSuccessful()) {
                    TopListsCard.this.topLists = response.body();
                    if (!TopListsCard.this.topLists.isEmpty()) {
                        // Lists are prepared before show(), so binding only sees them in their
                        // prepared state.
                        TopListUtils.prepare(TopListsCard.this.topLists);
                        // A new array on every successful load, so show events fire again for the
                        // fresh lists.
                        TopListsCard.this.tracked = new boolean[TopListsCard.this.topLists.size()];
                        section.show();
                        return;
                    }
                }
                section.hide();
            }

            @Override
            public final void onFailure(Call<List<TopListBackend>> call, Throwable t) {
                section.hide();
            }
        });
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TopListsViewHolder topListsHolder = (TopListsViewHolder) holder;
        if (!this.topLists.isEmpty()) {
            TopListBackend topList = this.topLists.get(position);
            if (!this.tracked[position]) {
                // The reported band position comes from the base card's positionOf for this row
                // index.
                Serializable[] propertiesAndValues = new Serializable[]{"Band type", "VC specific", "Name", topList.getName(), "Position of the band", positionOf(position)};
                MarketTracker.trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_SHOW_BAND, propertiesAndValues);

                this.tracked[position] = true;
            }

            // A new adapter on every bind, so a recycled row never keeps the previous list's
            // wines.
            final VcVintageAdapter vintageAdapter = new VcVintageAdapter(this.activity, this.fragmentManager);
            vintageAdapter.bandType = "VC specific";
            topListsHolder.wines.setAdapter(vintageAdapter);
            // Nested scrolling is turned off so the inner horizontal list does not drive the outer
            // list's scrolling.
            topListsHolder.wines.setNestedScrollingEnabled(false);
            topListsHolder.wines.setHasFixedSize(true);
            topListsHolder.wines.setOnScrollListener(new RecyclerView.OnScrollListener() {
                // Posts an event the first and the second time the list is scrolled to its end
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The end check runs only once scrolling has stopped.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // With 10 vintages, the end counts as reached when item 9 is fully
                        // visible. The first stop there posts BandEndReachedEvent(false) and a
                        // second stop posts true. Further stops post nothing until the list is
                        // stopped away from its end.
                        if (((LinearLayoutManager) topListsHolder.wines.getLayoutManager()).findLastCompletelyVisibleItemPosition() == vintageAdapter.getItemCount() - 1) {
                            if (TopListsCard.this.scrollStage == 0) {
                                de.greenrobot.event.EventBus.getDefault().post(new BandEndReachedEvent(false));
                                TopListsCard.this.scrollStage = 1;
                            } else if (TopListsCard.this.scrollStage == 1) {
                                de.greenrobot.event.EventBus.getDefault().post(new BandEndReachedEvent(true));
                                TopListsCard.this.scrollStage = 2;
                            }
                        } else {
                            TopListsCard.this.scrollStage = 0;
                        }
                    }
                }
            });
            topListsHolder.title.setText(topList.getName());
            // A cache hit fills the row at once from the stored items without saving them again.
            if (topListCache.containsKey(topList.getId())) {
                List<TopListItem> topListItems = topListCache.get(topList.getId());
                List<Vintage> vintages = new ArrayList<>();
                for (TopListItem t : topListItems) {
                    vintages.add(t.getVintage());
                }
                vintageAdapter.setVintages(vintages);
                vintageAdapter.notifyDataSetChanged();
                // Syncing still runs on a cache hit, so cached vintages are refreshed too.
                loadVintages(vintageAdapter, vintages);
                showFriendsReviews(vintageAdapter, vintageAdapter.items);
            } else {
                ApiClient.getInstance().service.getTopList(topList.getId().toString()).enqueue(new Callback<TopListBackend>() {
                    @Override
                    public final void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                        if (response.isSuccessful()) {
                            TopListBackend topList = response.body();
                            // The list itself is saved before the transaction begins; each vintage
                            // is saved inside it, so an exception part-way through commits none of
                            // those vintage saves.
                            TopListHelper.saveTopList(topList);
                            SoltatorDatabaseHelper.beginTransaction();
                            try {
                                // Cached under the id from the response body, which later binds
                                // look up.
                                TopListsCard.topListCache.put(topList.getId(), topList.items);
                                List<Vintage> vintages = new ArrayList<>();
                                for (TopListItem t : topList.items) {
                                    VintageHelper.saveVintage(t.getVintage());
                                    vintages.add(t.getVintage());
                                }
                                vintageAdapter.setVintages(vintages);
                                vintageAdapter.notifyDataSetChanged();
                                TopListsCard.this.loadVintages(vintageAdapter, vintages);
                                MarketBaseCard.showFriendsReviews(vintageAdapter, vintageAdapter.items);
                                SoltatorDatabaseHelper.setTransactionSuccessful();
                            } finally {
                                // Placed in finally so the transaction is always ended; it commits
                                // only if setTransactionSuccessful was reached.
                                SoltatorDatabaseHelper.endTransaction();
                            }
                        }
                    }

                    @Override
                    public final void onFailure(Call<TopListBackend> call, Throwable t) {
                    }
                });
            }
            // No image request is made when there is no medium variation; a recycled row's earlier
            // image, or its pending request, is cleared then.
            if (topList.image.variations.medium != null) {
                com.squareup.picasso.Picasso.with(this.activity).load(topList.image.variations.medium).into(topListsHolder.image, null);
            } else {
                com.squareup.picasso.Picasso.with(this.activity).cancelRequest(topListsHolder.image);
                topListsHolder.image.setImageDrawable(null);
            }
        }
    }

    /**
     * Collects the vintage ids and syncs them on a new thread, so the UI thread does not wait on
     * the call; a null or empty list does nothing at all.
     */
    private void loadVintages(final VcVintageAdapter wineListAdapter, final List<Vintage> vintages) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                if (vintages != null && !vintages.isEmpty()) {
                    List<Long> vintageIds = new ArrayList<>();
                    for (Vintage vintage : vintages) {
                        vintageIds.add(vintage.getId());
                    }
                    VintageSyncHelper.syncVintages(vintageIds);
                    TopListsCard.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Adapter notifications must run on the UI thread, so the redraw is
                            // posted there after syncing returns.
                            wineListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }
}
