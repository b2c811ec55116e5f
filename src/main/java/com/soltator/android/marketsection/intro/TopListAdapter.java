/*
 * Shows one market band: load fetches the user's computational top lists for the country saved in
 * preferences and files them by level into topLists, and onBindViewHolder then turns that array
 * into a row of level buttons with a nested wine list. Choosing a level fetches that list, saves
 * its vintages in one database transaction, fills wineAdapter, and then asks for prices,
 * refreshing the rows and re-enabling the buttons when they arrive. The chosen level is saved
 * under getLevelPrefKey and clicked again on the next bind. country, topLists, loadMoreState and
 * refreshedLevels are shared by load, the bind code and its listeners. Scrolling the inner list to
 * its end posts BandEndReachedEvent on the default EventBus.
 */
package com.soltator.android.marketsection.intro;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.activities.WineListAdapter;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Country;
import com.android.vivino.databasemanager.vivinomodels.CountryDao;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.util.StateHelper;
import com.android.vivino.jsonModels.TopListHelper;
import com.android.vivino.jsonModels.VintageHelper;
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
import com.soltator.android.marketsection.adapters.MarketWineListAdapterWithFlag;
import com.soltator.android.marketsection.events.BandEndReachedEvent;
import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopListAdapter extends MarketBaseCard {

    static String TAG = TopListAdapter.class.getSimpleName();

    final Activity activity;

    protected final WineListAdapter<?> wineAdapter;

    /**
     * Stays null until load gets a non-empty successful answer; after that it has four slots
     * indexed by level minus one, and any level with no list stays null.
     */
    protected TopListBackend[] topLists = null;

    /**
     * Only for these country codes do the level buttons get the empty price-range background and
     * currency signs; for other countries they keep the text and background from the layout.
     */
    private List<String> priceRangeCountries = Arrays.asList("us", "nl", "de", "gb", "fr");

    /**
     * Country code that load reads from preferences (empty string when unset); onBindViewHolder
     * and getChartsInText use it to pick currency signs and the title.
     */
    private String country;
    /**
     * One load-more state for the whole card, shared by the scroll listener across levels; the
     * listener moves it from 0 to 1 to 2.
     */
    int loadMoreState = 0;

    /**
     * Maps a level index (0 to 3) to true once the price refresh for that level's list has
     * finished; entries are only ever set to true, and the value feeds the flagged field of
     * MarketWineListAdapterWithFlag.
     */
    SparseBooleanArray refreshedLevels = new SparseBooleanArray();


    /**
     * getTitle is called from the constructor, so an override must not read subclass fields, which
     * are not yet assigned at that point.
     */
    TopListAdapter(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter parentAdapter, Activity activity, WineListAdapter wineListAdapter) {
        super(parentAdapter);
        this.activity = activity;
        this.wineAdapter = wineListAdapter;
        this.wineAdapter.bandType = getTitle();
    }

    public TopListAdapter(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter parentAdapter, Activity activity, FragmentManager supportFragmentManager) {
        // Builds the default inner adapter for the market screen, tagged with the band-action
        // analytics event name and sent the fragment manager.
        this(parentAdapter, activity, new MarketWineListAdapter(activity, AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.eventName, SourceScreen.MARKET, true, supportFragmentManager));
    }

    public String getTitle() {
        return "Computational top list";
    }

    protected String getUpdatedText() {
        return activity.getString(R.string.updated_every_);
    }

    /**
     * For "us", the title uses the state name for the code saved under pref_key_state. For any
     * other code it uses the name of the matching Country row. When no row matches, for example
     * when the country is still empty, the result is an empty string.
     */
    protected String getChartsInText() {
        String chartsInString = "";
        if ("us".equals(country)) {
            String stateCode = ApiClient.getInstance().getPreferences().getString("pref_key_state", "");
            chartsInString = activity.getString(R.string.top_charts_in, StateHelper.getStateName(stateCode));
        } else {
            // unique yields null when no row has this code, which the null check below handles.
            Country country = SoltatorDatabaseHelper.countryDao.queryBuilder().where(CountryDao.Properties.Code.eq(this.country)).build().unique();
            if (country != null) {
                chartsInString = activity.getString(R.string.top_charts_in, country.getName());
            }
        }
        return chartsInString;
    }

    @Override
    protected final int getCardCount() {
        // Each band is a single card in the parent adapter.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_top_lists, parent, false);
        return new TopListViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TopListViewHolder holder = (TopListViewHolder) viewHolder;
        // Until load has filled topLists the holder is left exactly as inflated, with no listeners
        // and no adapter.
        if (topLists != null) {
            if (priceRangeCountries.contains(country)) {
                holder.level1.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_pricerange_empty));
                holder.level2.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_pricerange_empty));
                holder.level3.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_pricerange_empty));
                holder.level4.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_pricerange_empty));
                switch (country) {
                    case "gb":
                        holder.level1.setText("\u00A3");
                        holder.level2.setText("\u00A3\u00A3");
                        holder.level3.setText("\u00A3\u00A3\u00A3");
                        holder.level4.setText("\u00A3\u00A3\u00A3\u00A3");
                        break;
                    case "nl":
                    case "de":
                    case "fr":
                        holder.level1.setText("\u20AC");
                        holder.level2.setText("\u20AC\u20AC");
                        holder.level3.setText("\u20AC\u20AC\u20AC");
                        holder.level4.setText("\u20AC\u20AC\u20AC\u20AC");
                        break;
                    case "us":
                        holder.level1.setText("$");
                        holder.level2.setText("$$");
                        holder.level3.setText("$$$");
                        holder.level4.setText("$$$$");
                        break;
                    default:
                        break;
                }
            }
            // Buttons are only ever made visible here, never hidden; for example lists at levels 1
            // and 3 show level1 and level3, and the other two keep their layout visibility.
            for (TopListBackend topListBackend : topLists) {
                if (topListBackend != null) {
                    if (topListBackend.getLevel() == 1) {
                        holder.level1.setVisibility(View.VISIBLE);
                    } else if (topListBackend.getLevel() == 2) {
                        holder.level2.setVisibility(View.VISIBLE);
                    } else if (topListBackend.getLevel() == 3) {
                        holder.level3.setVisibility(View.VISIBLE);
                    } else if (topListBackend.getLevel() == 4) {
                        holder.level4.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Checks for the end of the list only when scrolling stops, not on every scroll step.
            holder.wineList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    //Load more
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The cast requires the wine list to use a LinearLayoutManager.
                        LinearLayoutManager llm = (LinearLayoutManager) holder.wineList.getLayoutManager();
                        // With an empty adapter, maxWines - 1 is -1, which equals the NO_POSITION
                        // value this returns when no item is fully visible, so an empty list also
                        // counts as reaching the end.
                        int lastVisiblePos = llm.findLastCompletelyVisibleItemPosition();
                        int maxWines = wineAdapter.getItemCount();

                        // Reaching the last item while idle sends BandEndReachedEvent(false) the first
                        // time and BandEndReachedEvent(true) the second time. After that nothing more is
                        // sent until the user scrolls away from the end, which resets the state to
                        // 0.
                        if (lastVisiblePos == maxWines - 1) {
                            if (loadMoreState == 0) {
                                EventBus.getDefault().post(new BandEndReachedEvent(false));
                                loadMoreState = 1;
                            } else if (loadMoreState == 1) {
                                EventBus.getDefault().post(new BandEndReachedEvent(true));
                                loadMoreState = 2;
                            }
                        } else {
                            loadMoreState = 0;
                        }
                    }
                }
            });
            // The adapter is attached again on each bind; nested scrolling is turned off and the
            // size is fixed so the inner list does not fight the outer one.
            holder.wineList.setAdapter(wineAdapter);
            holder.wineList.setNestedScrollingEnabled(false);
            holder.wineList.setHasFixedSize(true);
            holder.levels.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                    // clearCheck reports the button it unchecks, then -1: no level is chosen, so
                    // nothing is fetched.
                    if (checkedId == -1 || !((RadioButton) group.findViewById(checkedId)).isChecked()) {
                        return;
                    }

                    // The level buttons stay disabled while a list loads. They are re-enabled in
                    // the price callback or in onFailure, or at once when neither the chosen level
                    // nor the second one has a list.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        group.getChildAt(i).setEnabled(false);
                    }

                    // Jumps back to the top so the new list starts at its first wine.
                    if (wineAdapter.getItemCount() > 0) {
                        holder.wineList.scrollToPosition(0);
                    }

                    // Maps the checked button to a topLists index; any id other than level1 to
                    // level3 goes to index 3.
                    int newIndex;
                    if (checkedId == R.id.level1) {
                        newIndex = 0;
                    } else if (checkedId == R.id.level2) {
                        newIndex = 1;
                    } else if (checkedId == R.id.level3) {
                        newIndex = 2;
                    } else {
                        newIndex = 3;
                    }

                    // Fall back to the second level when the chosen one is missing
                    if (topLists[newIndex] == null) {
                        if (topLists[1] != null) {
                            newIndex = 1;
                        } else {
                            // Neither list exists: the buttons are re-enabled at once because no
                            // request will be made to do it later.
                            for (int i = 0; i < group.getChildCount(); i++) {
                                group.getChildAt(i).setEnabled(true);
                            }
                            return;
                        }
                    }

                    // Final copy so the callbacks below can read the index that was actually
                    // loaded.
                    final int selectedIndex = newIndex;
                    if (checkedId != -1) {
                        // Saves the index after the fallback, so choosing a missing level 4 when
                        // level 2 exists saves 1 and loads the level 2 list while the level 4
                        // button stays checked.
                        MainApplication.getPreferences().edit().putInt(getLevelPrefKey(), selectedIndex).apply();
                    }
                    TopListBackend topListBackend = topLists[selectedIndex];
                    if (topListBackend != null) {
                        // Hook for subclasses, called before each fetch; it does nothing in this
                        // class.
                        load(holder);
                        holder.title.setText(getChartsInText());
                        holder.subtitle.setText(getUpdatedText());
                        holder.description.setText(topListBackend.getName());
                        // Sets the flag from whether this level's prices were already refreshed
                        // before and redraws the rows, so old rows do not keep the previous
                        // level's flag while the request runs.
                        if (wineAdapter instanceof MarketWineListAdapterWithFlag) {
                            ((MarketWineListAdapterWithFlag) wineAdapter).flagged = refreshedLevels.get(selectedIndex, false);
                            wineAdapter.notifyDataSetChanged();
                        }
                        // Asks for the full list by id; the entry from load is only used for its
                        // id and name.
                        ApiClient.getInstance().service
                                .getTopList(topListBackend.getId().toString())
                                .enqueue(new Callback<TopListBackend>() {
                                    @Override
                                    public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                                        // An answer for a level that is no longer chosen is dropped, as
                                        // the chosen level's answer may have come first.
                                        if (response.isSuccessful() && group.getCheckedRadioButtonId() == checkedId) {
                                            TopListBackend topListBackend = response.body();
                                            //Save toplist
                                            TopListHelper.saveTopList(topListBackend);
                                            final List<Long> vintageIds = new ArrayList<>(50);
                                            // Clearing and refilling the adapter happens inside
                                            // one database transaction so every vintage of the
                                            // list is saved together. If the loop throws,
                                            // setTransactionSuccessful is skipped and the finally
                                            // block still ends the transaction.
                                            SoltatorDatabaseHelper.beginTransaction();
                                            try {
                                                wineAdapter.clear();
                                                Vintage vintage;
                                                for (TopListItem item : topListBackend.items) {
                                                    // saveVintage returns the stored Vintage, whose id
                                                    // is collected so prices can be asked for those
                                                    // exact rows.
                                                    vintage = VintageHelper.saveVintage(item.getVintage());
                                                    wineAdapter.add(vintage);
                                                    vintageIds.add(vintage.getId());
                                                }
                                                SoltatorDatabaseHelper.setTransactionSuccessful();
                                            } finally {
                                                SoltatorDatabaseHelper.endTransaction();
                                            }

                                            //Load prices
                                            VintageSyncHelper.fetchPriceAvailability(vintageIds, new VintageSyncHelper.PriceAvailabilityCallback() {
                                                @Override
                                                public void onPriceAvailability(PriceAvailabilityResponse response) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                // The level is marked refreshed first, so the flag
                                                                // read on the next line is true for this level.
                                                                refreshedLevels.put(selectedIndex, true);
                                                                if (wineAdapter instanceof MarketWineListAdapterWithFlag) {
                                                                    ((MarketWineListAdapterWithFlag) wineAdapter).flagged = refreshedLevels.get(selectedIndex, false);
                                                                }
                                                                // Each vintage is reloaded from the database to pick
                                                                // up stored prices; when a vintage still has no
                                                                // price availability, the price row and the vintage
                                                                // are loaded deeply by id.
                                                                if (wineAdapter.vintages != null) {
                                                                    for (Vintage vintage : wineAdapter.vintages) {
                                                                        vintage.refresh();
                                                                        if (vintage.getPriceAvailability() == null) {
                                                                            SoltatorDatabaseHelper.priceAvailabilityDao.loadDeep(vintage.getId());
                                                                            SoltatorDatabaseHelper.vintageDao.loadDeep(vintage.getId());
                                                                        }
                                                                    }
                                                                }
                                                                wineAdapter.notifyDataSetChanged();
                                                            } catch (Exception e) {
                                                                // Refresh failures are ignored
                                                            }
                                                            // Re-enabling sits outside the try, so the buttons
                                                            // come back even when the refresh throws.
                                                            for (int i = 0; i < group.getChildCount(); i++) {
                                                                group.getChildAt(i).setEnabled(true);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                            // Runs with the list just filled, without waiting for
                                            // the price request to finish.
                                            showFriendsReviews(wineAdapter, wineAdapter.vintages);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<TopListBackend> call, Throwable t) {
                                        // A failed request only re-enables the buttons; the
                                        // adapter keeps whatever list it held before.
                                        for (int i = 0; i < group.getChildCount(); i++) {
                                            group.getChildAt(i).setEnabled(true);
                                        }
                                    }
                                });
                    }
                }
            });
            // Restores the saved level, which defaults to 1 (the second level). If that slot has
            // no list, index 0 is used; for example a saved 3 with no level 4 list gives 0. The
            // saved value must be 0 to 3 to index topLists, which holds for the values the level
            // listener writes.
            final int savedIndex;

            if (topLists[MainApplication.getPreferences().getInt(getLevelPrefKey(), 1)] != null) {
                savedIndex = MainApplication.getPreferences().getInt(getLevelPrefKey(), 1);
            } else {
                savedIndex = 0;
            }

            // Clearing first makes the delayed performClick a real check change, because clicking
            // an already checked radio button does not fire the listener. The clear itself reaches
            // the listener with the button it unchecks and with -1.
            holder.levels.clearCheck();
            // Waits 100 ms so the click comes after the clear has been handled, then clicks the
            // button for the restored index, which runs the level listener above.
            holder.levels.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (savedIndex) {
                        case 0:
                            holder.level1.performClick();
                            break;
                        case 1:
                            holder.level2.performClick();
                            break;
                        case 2:
                            holder.level3.performClick();
                            break;
                        case 3:
                            holder.level4.performClick();
                            break;
                        default:
                            break;
                    }
                }
            }, 100);
        }
    }

    @Override
    public void load(final MarketSection marketSection) {

        country = ApiClient.getInstance().getPreferences().getString("pref_key_country", "");
        ApiClient.getInstance().service.getTopLists(MainApplication.getUserId(), "computational", country, ApiClient.getInstance().getPreferences().getString("pref_key_state", null), false)
                .enqueue(new Callback<List<TopListBackend>>() {
                    @Override
                    public void onResponse(Call<List<TopListBackend>> call, Response<List<TopListBackend>> response) {
                        // An answer that arrives after the card is destroyed is ignored and the
                        // section is not told anything.
                        if (!destroyed) {
                            if (response.isSuccessful()) {
                                List<TopListBackend> topListBackends = response.body();
                                if (topListBackends != null && !topListBackends.isEmpty()) {
                                    // A fresh four-slot array each time. Levels must be 1 to 4,
                                    // since level minus one is the index, and null or non-positive
                                    // levels are skipped. Example: a level 3 list lands in slot 2.
                                    // A repeated level overwrites the earlier list but is still
                                    // counted in activeLists.
                                    topLists = new TopListBackend[4];
                                    int activeLists = 0;
                                    for (TopListBackend topListBackend : topListBackends) {
                                        if (topListBackend.getLevel() != null && topListBackend.getLevel().intValue() > 0) {
                                            topLists[topListBackend.getLevel().intValue() - 1] = topListBackend;
                                            activeLists++;
                                        }
                                    }

                                    // A non-empty answer in which no list has a usable level still
                                    // counts as a failed load.
                                    if (activeLists == 0) {
                                        marketSection.onLoadFailed();
                                    } else {
                                        // The tracked level is the saved index plus one, so with
                                        // nothing saved the band reports level 2.
                                        Serializable[] activeTrackingParams =
                                                {"Band type", getTitle(), "Position of the band", positionOf(0), "Level",
                                                        MainApplication.getPreferences().getInt(getLevelPrefKey(), 1) + 1};
                                        MainApplication.getTracker().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_SHOW_BAND.eventName, activeTrackingParams);
                                        marketSection.onLoaded();
                                    }
                                } else {
                                    marketSection.onLoadFailed();
                                }
                            } else {
                                marketSection.onLoadFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<TopListBackend>> call, Throwable t) {
                        marketSection.onLoadFailed();
                    }
                });
    }

    /**
     * Preference key for the saved level index; an override gives a band its own saved level.
     */
    protected String getLevelPrefKey() {
        return "market_toplist_level";
    }

    /**
     * Called before each list fetch with the bound holder; subclasses can use it to change the
     * card, and here it does nothing.
     */
    protected void load(TopListViewHolder holder) {

    }

    /**
     * Looks up the views of market_top_lists once, when the holder is created, so binding does not
     * search the view tree again.
     */
    public static final class TopListViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView description;
        TextView subtitle;
        RadioGroup levels;
        RadioButton level1;
        RadioButton level2;
        RadioButton level3;
        RadioButton level4;
        RecyclerView wineList;
        ImageView image;
        ImageView overlay;

        public TopListViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            description = (TextView) itemView.findViewById(R.id.description);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            levels = (RadioGroup) itemView.findViewById(R.id.levels);
            level1 = (RadioButton) itemView.findViewById(R.id.level1);
            level2 = (RadioButton) itemView.findViewById(R.id.level2);
            level3 = (RadioButton) itemView.findViewById(R.id.level3);
            level4 = (RadioButton) itemView.findViewById(R.id.level4);
            wineList = (RecyclerView) itemView.findViewById(R.id.wines);
            image = (ImageView) itemView.findViewById(R.id.image);
            overlay = (ImageView) itemView.findViewById(R.id.overlay);
        }
    }
}
