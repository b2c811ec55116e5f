/*
 * Builds the "recommended for you" band, a single card holding a horizontal list of vintages.
 * `load` goes on only when the feature flag variation is 1. It asks the server for recommendations
 * within the user's current price range, saves them in one database transaction and shows the
 * band. It then requests price and availability and rebinds the list when they arrive.
 * `onBindViewHolder` fills the card from the saved vintages and the current user, and posts
 * band-end events as the user scrolls to the end. A disabled flag, a failed call, an unsuccessful
 * response or an empty list each hide the band.
 */
package com.soltator.android.marketsection.intro;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityResponse;
import com.android.vivino.restmanager.vivinomodels.PriceRange;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.utils.SourceScreen;
import com.android.vivino.utils.VintageSyncHelper;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.MarketTracker;
import com.soltator.android.marketsection.R;
import com.soltator.android.marketsection.adapters.CheckoutVintageAdapter;
import com.soltator.android.marketsection.events.BandEndReachedEvent;
import com.soltator.android.settings.FeatureFlag;
import com.soltator.android.views.RoundedImageOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Band with wine recommendations for the user.
 */
public class RecommendedWinesSection extends MarketBaseCard {
    static String TAG = RecommendedWinesSection.class.getSimpleName();
    /**
     * End-of-list state for this band. 0 means no end event yet, 1 means the first event was
     * posted, 2 means both were posted; no more are sent until the user scrolls away from the end.
     */
    int scrollStage = 0;
    
    private final FragmentActivity activity;
    final CheckoutVintageAdapter adapter;
    /**
     * Set by load from the saved recommendations; it is null until then, and onBindViewHolder
     * draws nothing while it is null.
     */
    private List<Vintage> vintages;
    private static Transformation imageOptions = RoundedImageOptions.roundedLarge;
    
    public RecommendedWinesSection(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter adapter, FragmentActivity activity, FragmentManager fragmentManager) {
        super(adapter);
        // The inner adapter is built with this band's type, so actions in the list are reported
        // under "Recommended for you - ML".
        this.adapter = new CheckoutVintageAdapter(activity, getBandType(), AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.id, SourceScreen.MARKET, fragmentManager);
        this.activity = activity;
    }
    
    @Override
    public final int getCardCount() {
        return 1;
    }

    @Override
    public final void load(final MarketSection home) {
        if(MainApplication.getAnalytics().getVariation(FeatureFlag.MARKET_RECOMMENDED_FOR_YOU, 0) == 1){
            // Both bounds stay null, and are passed as null, when no price range is available.
            Float min = null;
            Float max = null;

            // Get current price range that the user is set up for
            PriceRange priceRange = PriceRangeCard.getPriceRange();

            if (priceRange != null){
                // Only the price range's defaults are used as the request bounds.
                min = Float.valueOf(priceRange.defaults.minimum);
                max = Float.valueOf(priceRange.defaults.maximum);
            }

            // Hit endpoint for user recommendations
            Call<List<VintageBackend>> listCall = ApiClient.getInstance().service.getUserRecommendations(MainApplication.getUserId(), min, max, 20);
            listCall.enqueue(new Callback<List<VintageBackend>>() {
                @Override
                public void onResponse(final Call<List<VintageBackend>> call,
                        Response<List<VintageBackend>> response) {
                    if (response.isSuccessful()) {
                        List<VintageBackend> vintageBackendList = response.body();
                        // An empty list hides the band, the same as an unsuccessful response.
                        if (vintageBackendList.size() > 0) {
                            // Save the vintage backends that came back
                            SoltatorDatabaseHelper.beginTransaction();
                            try {
                                vintages = VintageHelper.saveVintages(vintageBackendList);
                                SoltatorDatabaseHelper.setTransactionSuccessful();
                            } finally {
                                SoltatorDatabaseHelper.endTransaction();
                            }
                            MarketTracker.trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_SHOW_BAND,
                                    new Serializable[]{"Band type", getBandType(), "Position of the band", positionOf(0)});
                            // The band is shown before prices are known; price and availability
                            // appear later through the rebind below.
                            home.show();

                            // Fetch price and availability for the wines just retrieved
                            List<Long> listOfVintageIds = new ArrayList<>(vintages.size());
                            for (Vintage vintage : vintages) {
                                listOfVintageIds.add(vintage.getId());
                            }
                            VintageSyncHelper.fetchPriceAvailability(listOfVintageIds, new VintageSyncHelper.PriceAvailabilityCallback() {
                                @Override
                                public void onPriceAvailability(final PriceAvailabilityResponse response) {
                                    // Re-bind views so price and availability can show up
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                adapter.notifyDataSetChanged();
                                            } catch (Exception e) {}
                                        }
                                    });
                                }
                            });
                        } else {
                            home.hide();
                        }
                    } else {
                        home.hide();
                    }
                }

                @Override
                public void onFailure(Call<List<VintageBackend>> call, Throwable t) {
                    // Hide this section
                    home.hide();
                }
            });
        } else {
            home.hide();
        }
    }
    
    public static String getBandType() {
        return "Recommended for you - ML";
    }
    
    /**
     * Holders for these vintages
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_promos, parent, false);
        return new PromosSection.PromoHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        final PromosSection.PromoHolder promoHolder = (PromosSection.PromoHolder) holder;
        // With no vintages yet the holder is left as inflated.
        if (vintages != null) {
            // Adapter setup
            adapter.clear();
            adapter.addAll(vintages);
            adapter.notifyDataSetChanged();
            promoHolder.list.setAdapter(adapter);
            promoHolder.list.setNestedScrollingEnabled(false);
            promoHolder.list.setHasFixedSize(true);
            // A new listener replaces the old one on each bind, while scrollStage lives on the
            // section and keeps its value. Example: the user stops with the last item fully
            // visible, which posts event(false) and sets the stage to 1. Stopping there again
            // posts event(true) and sets 2. Later stops at the end post nothing, and stopping
            // anywhere else resets to 0.
            promoHolder.list.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((LinearLayoutManager)promoHolder.list.getLayoutManager()).findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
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

            // Title and subtitle
            promoHolder.title.setText(activity.getString(R.string.recommended_for_you_title));
            promoHolder.subtitle.setText(activity.getString(R.string.recommended_for_you_subtitle));
            // The fallback image is set first, so the card has a picture even with no current user
            // or no image id.
            promoHolder.image.setImageResource(R.drawable.market_recommendations_fallback);
            String userFirstName = MainApplication.getPreferences().getString("pref_key_first_name", "");
            // The generic title set above is replaced with a personalised one only when a first
            // name is stored in preferences.
            if (!TextUtils.isEmpty(userFirstName)) {
                promoHolder.title.setText(activity.getString(R.string.recommended_for_you_user_title, userFirstName));
            }

            User user = MainApplication.getCurrentUser();
            if (user != null) {
                String imageUrl = user.getImage_id();
                if (imageUrl != null) {
                    if(!imageUrl.contains("http")){
                        if(!imageUrl.contains(":")){
                            imageUrl = "http:" + imageUrl;
                        } else {
                            imageUrl = "http" + imageUrl;
                        }
                    }

                    RequestCreator request = Picasso.with(activity).load(imageUrl);
                    request.fit();
                    // If loading fails, Picasso shows the same fallback drawable; the rounded
                    // transformation is applied to the loaded picture.
                    request.centerCrop().error(R.drawable.market_recommendations_fallback).transform(imageOptions).into(promoHolder.image, null);
                }
            }

            // The inherited helper gets the same adapter and vintage list that were just bound.
            showFriendsReviews(adapter, vintages);
        }
    }
}
