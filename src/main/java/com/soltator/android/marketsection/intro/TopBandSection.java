/*
 * Shows one editorial top list as a band. `load` reads country and state from preferences,
 * requests the "editorial_marketing" top lists, picks one at random and saves it and its vintages.
 * It then asks for price and availability and keeps only priced vintages; the band is shown only
 * when at least two remain. A failed, unsuccessful or empty response hides the band; while the
 * inherited `active` flag is true a response is ignored. `onBindViewHolder` fills the card from
 * the saved `topList` and the filtered `vintages`, with the same end-of-list scroll events as the
 * other bands.
 */
package com.soltator.android.marketsection.intro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.activities.WineListAdapter;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.TopList;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.jsonModels.TopListHelper;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityBackend;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityResponse;
import com.android.vivino.restmanager.jsonModels.TopListItem;
import com.android.vivino.restmanager.vivinomodels.TopListBackend;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.utils.SourceScreen;
import com.android.vivino.utils.VintageSyncHelper;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;
import com.soltator.android.marketsection.adapters.MarketWineListAdapter;
import com.soltator.android.marketsection.events.BandEndReachedEvent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Band showing a randomly picked editorial top list from the server.
 *
 */
public class TopBandSection extends MarketBaseCard {
    static String TAG = TopBandSection.class.getSimpleName();
    /**
     * Assigned as soon as a list is picked, before prices arrive, while vintages is only set later
     * in the price callback.
     */
    protected TopList topList;
    protected final WineListAdapter<?> adapter;
    int scrollStage = 0;
    
    private List<Vintage> vintages;
    private final Activity activity;

    public TopBandSection(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter adapter, Activity activity, FragmentManager
            fragmentManager) {
        super(adapter);
        this.activity = activity;
        // This adapter takes the event name rather than the event id, and its band type is
        // assigned right after construction.
        this.adapter = new MarketWineListAdapter(activity, AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.eventName, SourceScreen.MARKET, false
            , fragmentManager);
        this.adapter.bandType = getBandType();
    }
    
    public static String getBandType(){
        return "Top band";
    }
    
    @Override
    protected final int getCardCount() {
        return 1;
    }

    @Override
    public final void load(final MarketSection home) {
        SharedPreferences preferences = ApiClient.getInstance().getPreferences();

        // Country falls back to an empty string and state to null when they are not stored.
        final String country = preferences.getString("pref_key_country", "");
        String state = preferences.getString("pref_key_state", null);

        Call<List<TopListBackend>> listCall =
                ApiClient.getInstance().service.getTopLists(MainApplication.getUserId(), "editorial_marketing"
                        , country, state, true);
        listCall.enqueue(new Callback<List<TopListBackend>>() {
            @Override
            public void onResponse(Call<List<TopListBackend>> call
                    , Response<List<TopListBackend>> response) {
                if(!active){
                    if(response.isSuccessful()){
                        List<TopListBackend> topListBackendList = response.body();
                        if(topListBackendList != null && !topListBackendList.isEmpty()){
                            // With 3 lists returned, nextInt(3) yields 0, 1 or 2, so each list is
                            // equally likely on every load.
                            TopListBackend topListBackend = topListBackendList.get(new Random().nextInt(topListBackendList.size()));
                            topList = TopListHelper.saveTopList(topListBackend);
                            // Save the top list vintages and fetch their price and availability
                            final List<Long> listOfVintageIds = new ArrayList<>(50);
                            // All vintages are saved in one transaction, with ids collected in
                            // top-list order. If a save throws, the transaction ends without being
                            // marked successful.
                            SoltatorDatabaseHelper.beginTransaction();
                            try {
                                for (TopListItem item : topListBackend.items) {
                                    listOfVintageIds.add(VintageHelper.saveVintage
                                            (item.getVintage()).getId());
                                }
                                SoltatorDatabaseHelper.setTransactionSuccessful();
                            } finally {
                                SoltatorDatabaseHelper.endTransaction();
                            }

                            VintageSyncHelper.fetchPriceAvailability(listOfVintageIds, new VintageSyncHelper.PriceAvailabilityCallback() {
                                @Override
                                public void onPriceAvailability(PriceAvailabilityResponse response) {
                                    // A fresh list is built on each callback, so a null response
                                    // leaves it empty and the band hidden.
                                    vintages = new ArrayList<>();

                                    if (response != null) {
                                        for (Map.Entry<Long, PriceAvailabilityBackend> priceAvailabilityBackendEntry : response.vintages.entrySet()) {
                                            // Entries with a null value or a price of 0 or less
                                            // are skipped. An id must also be one saved above and
                                            // still loadable from the database. The kept vintages
                                            // follow the order of the response map's entries, not
                                            // the top list's order.
                                            if (priceAvailabilityBackendEntry.getValue() != null && VintageSyncHelper.getPrice(priceAvailabilityBackendEntry.getValue()) > 0){
                                                long id = priceAvailabilityBackendEntry.getValue().vintage.id;
                                                if (listOfVintageIds.contains(id)){
                                                    Vintage vintage = SoltatorDatabaseHelper.vintageDao.load(id);
                                                    if (vintage != null) {
                                                        vintages.add(vintage);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Needs at least two priced vintages; a single priced wine
                                    // hides the band.
                                    if(vintages.size() > 1){
                                        MainApplication.getAnalytics().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_SHOW_BAND.eventName,
                                                new Serializable[]{"Band type", getBandType(), "Position of the band", positionOf(0),
                                                "Name", topList.getName()});

                                        home.show();
                                    } else {
                                        home.hide();
                                    }
                                }
                            });
                        } else {
                            home.hide();
                        }
                    } else {
                        home.hide();
                    }
                }
            }
            @Override
            public void onFailure(Call<List<TopListBackend>> call, Throwable t) {
                home.hide();
            }
        });
    }
    
    /**
     * Holders for these vintages
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_top_band, parent, false);
        return new TopBandHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {
        final TopBandHolder topHolder = (TopBandHolder) holder;
        // Nothing is bound until a list has been picked.
        if (topList != null) {
            topHolder.winesList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((LinearLayoutManager) topHolder.winesList.getLayoutManager()).findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                            if (scrollStage == 0) {
                                EventBus.getDefault().post(new BandEndReachedEvent(false));
                                scrollStage = 1;
                            } else if (scrollStage == 1) {
                                EventBus.getDefault().post(new BandEndReachedEvent(true));
                                scrollStage = 2;
                            }
                        } else {
                            scrollStage = 0;
                        }
                    }
                }
            });

            // Adapter setup
            adapter.clear();
            // The adapter is refilled on each bind with the priced vintages from the callback.
            adapter.addAll(vintages);

            topHolder.winesList.setAdapter(adapter);
            // The medium image variation is preferred, and the raw location is used only when that
            // is missing or empty. With neither, no image is loaded.
            String imageUrl = "";
            if (topList.getWineImage() != null) {
                if(topList.getWineImage().getVariation_medium() != null && !TextUtils.isEmpty(topList.getWineImage().getVariation_medium().toString())){
                    imageUrl = topList.getWineImage().getVariation_medium().toString();
                } else if (!TextUtils.isEmpty(topList.getWineImage().getLocation())){
                    imageUrl = topList.getWineImage().getLocation();
                }
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                if (!imageUrl.contains(":")) {
                    imageUrl = "http:" + imageUrl;
                } else if (!imageUrl.contains("http")) {
                    imageUrl = "http" + imageUrl;
                }

                RequestCreator request = Picasso.with(activity).load(imageUrl);
                request.fit();
                request.centerCrop().into(topHolder.image, null);
            }
            topHolder.title.setText(topList.getName());
            // A null or empty short description is shown as empty text.
            topHolder.subtitle.setText(topList.getShort_description() != null && !TextUtils.isEmpty(topList.getShort_description()) ? topList.getShort_description() : "");

            // Disable nested scrolling
            topHolder.winesList.setNestedScrollingEnabled(false);
            topHolder.winesList.setHasFixedSize(true);
        }
    }



    /**
     * Holds the card's title, subtitle, header image and inner wine list, looked up once from the
     * market_top_band layout.
     */
    public static final class TopBandHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
        RecyclerView winesList;

        public TopBandHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            winesList = (RecyclerView) itemView.findViewById(R.id.wines);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
