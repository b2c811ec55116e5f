/*
 * The filter state lives in fields of this fragment. FilterSelectionAdapter, FilterBinderAdapter
 * and StyleListener read and change that state through callbacks, and each change is followed by a
 * FilterChangedEvent that onEvent turns into a style-row refresh and a count-only search. Every
 * search takes a new number from searchRequests, and only the answer for the current number
 * updates wineCount and, after Find wines, the wine list shared with PopularSearchAdapter.
 * onCreate applies a saved search before onCreateView sends the first search, so that search
 * already uses the saved filters.
 */
package com.soltator.android.wineexplorer.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.WineType;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.WineExplorerSearch;
import com.android.vivino.databasemanager.vivinomodels.WineExplorerSearchDao;
import com.android.vivino.databasemanager.vivinomodels.WineStyle;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.vivinomodels.WineStyleBackend;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.wineexplorer.DatabaseSearchFormatter;
import com.soltator.android.wineexplorer.R;
import com.soltator.android.wineexplorer.WineExplorerTracker;
import com.soltator.android.wineexplorer.WineExplorerTracker.TrackingEvent;
import com.soltator.android.wineexplorer.activities.WineExplorerActivity;
import com.soltator.android.wineexplorer.adapters.FilterBinderAdapter;
import com.soltator.android.wineexplorer.adapters.FilterSelectionAdapter;
import com.soltator.android.wineexplorer.adapters.HeaderAdapter;
import com.soltator.android.wineexplorer.adapters.HeaderImageAdapter;
import com.soltator.android.wineexplorer.adapters.PopularSearchAdapter;
import com.soltator.android.wineexplorer.adapters.RecentSearchesAdapter;
import com.soltator.android.wineexplorer.adapters.ShowAllAdapter;
import com.soltator.android.wineexplorer.adapters.WineStyleAdapter;
import com.soltator.android.wineexplorer.events.FilterChangedEvent;
import com.soltator.android.wineexplorer.lists.PopularSearchListAdapter.PopularSearchMode;
import com.soltator.android.wineexplorer.models.ExploreResponse;
import com.soltator.android.wineexplorer.models.WineExplorerItem;
import com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The wine explorer: a header, the filter row, the style rows "More filters" shows, the wines of
 * the last "Find wines", and the recent searches. The filter state lives here, behind the binders'
 * listeners; every change asks the backend for the matching wines, and the filter row shows their
 * count.
 */
public class WineExplorerFragment extends Fragment implements FilterSelectionAdapter.FilterListener,
        FilterBinderAdapter.FilterBinderListener {

    /** Intent extra / argument: id of a saved search to apply. */
    public static final String ARG_SEARCH_ID = "wine_explorer_search_id";
    /**
     * Caps the query in loadRecentSearches; RecentSearchesActivity lists all of them.
     */
    static final int RECENT_SEARCHES_SHOWN = 3;

    /**
     * Within this class only apply changes the types, currency, price bounds and rating; each
     * search sends them as they stand, including null bounds and rating.
     */
    final ArrayList<WineType> wineTypes = new ArrayList<>();
    /**
     * Replaced by a saved search's currency when apply receives a non-null one.
     */
    Currency currency = Currency.getInstance(Locale.getDefault());
    Float priceRangeMinimum;
    Float priceRangeMaximum;
    Float averageRating;
    /**
     * getSelectedCount sums these five lists, and onFiltersCleared empties only them.
     */
    final ArrayList<Long> wineStyleIds = new ArrayList<>();
    final ArrayList<Long> grapeIds = new ArrayList<>();
    final ArrayList<String> countryCodes = new ArrayList<>();
    final ArrayList<Integer> wineYears = new ArrayList<>();
    final ArrayList<Long> foodPairingIds = new ArrayList<>();

    /**
     * Null until a search answers with a body, and set back to null when the current search fails.
     */
    Integer wineCount;
    /**
     * Set by the first More filters tap and never reset, so the styles request is sent at most
     * once per fragment instance.
     */
    boolean moreFiltersShown;
    /**
     * Number of the latest search; showResult compares against it to drop stale answers.
     */
    private int searchRequests;
    /**
     * Shared by reference with PopularSearchAdapter, which is told to refresh after this list is
     * refilled.
     */
    final List<WineExplorerItem> wines = new ArrayList<>();

    ListBindAdapter adapter;
    FilterBinderAdapter filterBinderAdapter;
    WineStyleAdapter wineStyleAdapter;
    PopularSearchAdapter popularSearchAdapter;
    HeaderAdapter recentSearchesHeader;
    RecentSearchesAdapter recentSearchesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so onEvent is received across the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);
        // Runs before onCreateView, so the first search already carries the saved search's
        // filters.
        if (getArguments() != null && getArguments().containsKey(ARG_SEARCH_ID)) {
            apply(SoltatorDatabaseHelper.wineExplorerSearchDao.load(getArguments().getLong(ARG_SEARCH_ID)));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.wine_explorer_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ListBindAdapter();
        HeaderAdapter header = new HeaderAdapter(adapter);
        header.items.add(R.string.wine_explorer);
        filterBinderAdapter = new FilterBinderAdapter(adapter, this);
        wineStyleAdapter = new WineStyleAdapter(adapter, new StyleListener());
        popularSearchAdapter = new PopularSearchAdapter(adapter, wines, PopularSearchMode.TRY_IT_OUT);
        recentSearchesHeader = new HeaderAdapter(adapter);
        recentSearchesAdapter = new RecentSearchesAdapter(adapter, new DatabaseSearchFormatter());
        // The binder order sets the row order: image, title, filter row, chosen styles, style
        // rows, wines, recent searches header and rows, then show all.
        adapter.addAllBinder(new HeaderImageAdapter(adapter), header, new FilterSelectionAdapter(adapter, this),
                filterBinderAdapter, wineStyleAdapter, popularSearchAdapter, recentSearchesHeader,
                recentSearchesAdapter, new ShowAllAdapter(adapter));
        recyclerView.setAdapter(adapter);

        // Both calls need the binders created above; search(false) fetches only the count for the
        // filter row.
        loadRecentSearches();
        search(false);
        return recyclerView;
    }

    /** Re-reads the filter rows and counts the wines again after any filter change. */
    public void onEvent(FilterChangedEvent event) {
        showSelectedStyles();
        adapter.notifyDataSetChanged();
        // Passing false keeps the listed wines; only Find wines replaces them.
        search(false);
    }

    // FilterSelectionAdapter.FilterListener

    @Override
    public void onMoreFiltersClicked() {
        WineExplorerTracker.trackEvent(TrackingEvent.EXPLORE_BUTTON_MORE_FILTERS);
        // Later taps are only tracked and send no request.
        if (!moreFiltersShown) {
            moreFiltersShown = true;
            // The label is read before the request is sent, so the callback does not need the
            // fragment's resources.
            final String wineStyles = getString(R.string.wine_styles);
            ApiClient.getInstance().service.getWineStyles().enqueue(new Callback<List<WineStyleBackend>>() {
                @Override
                public void onResponse(Call<List<WineStyleBackend>> call, Response<List<WineStyleBackend>> response) {
                    if (response.isSuccessful()) {
                        // Styles are stored before listing because showWineStyles reads them back
                        // from the database.
                        SoltatorDatabaseHelper.wineStyleDao.insertOrReplaceInTx(response.body().toArray(new WineStyle[0]));
                    }
                    showWineStyles(wineStyles);
                }

                @Override
                public void onFailure(Call<List<WineStyleBackend>> call, Throwable t) {
                    // On failure the styles already stored locally are still listed.
                    showWineStyles(wineStyles);
                }
            });
        }
    }

    /** Lists the stored wine styles under "More filters", once the backend has answered. */
    private void showWineStyles(String regionName) {
        // Called once per fragment, since the request that leads here is sent only on the first
        // tap.
        wineStyleAdapter.addRegion(regionName, SoltatorDatabaseHelper.wineStyleDao.loadAll());
        // moreFiltersShown is already true here, so the chosen styles are listed in the filter
        // binder.
        showSelectedStyles();
    }

    @Override
    public void onFindWinesClicked() {
        // Saved before loadRecentSearches so the search just run can be among the three shown.
        SoltatorDatabaseHelper.wineExplorerSearchDao.insertOrReplace(currentSearch());
        // Unset price bounds and an unset rating are tracked as 0.
        WineExplorerTracker.trackFilterSearch(TrackingEvent.EXPLORE_BUTTON_FIND_WINES, wineTypes,
                priceRangeMinimum != null ? priceRangeMinimum : 0, priceRangeMaximum != null ? priceRangeMaximum : 0,
                averageRating != null ? averageRating : 0f, wineStyleIds, grapeIds, countryCodes, foodPairingIds, wineYears);
        loadRecentSearches();
        // True, so this answer also replaces the listed wines.
        search(true);
    }

    @Override
    public void onFiltersCleared() {
        // With two styles and one grape chosen, getSelectedCount drops from 3 to 0. Wine types,
        // prices and rating are left as they were.
        wineStyleIds.clear();
        grapeIds.clear();
        countryCodes.clear();
        wineYears.clear();
        foodPairingIds.clear();
        // onEvent handles this event by refreshing the chosen styles and recounting the wines.
        EventBus.getDefault().post(new FilterChangedEvent());
    }

    @Override
    public Integer getWineCount() {
        // Null until the current search has answered with a body.
        return wineCount;
    }

    @Override
    public int getSelectedCount() {
        // For example, two styles, one grape and one year give 4.
        return wineStyleIds.size() + grapeIds.size() + countryCodes.size() + wineYears.size() + foodPairingIds.size();
    }

    // FilterBinderAdapter.FilterBinderListener (its binder posts FilterChangedEvent itself)

    @Override
    public void onWineStyleSelected(WineStyle wineStyle) {
        // The check keeps duplicate ids out, so a single deselect removes the style entirely.
        if (!isSelected(wineStyle)) {
            wineStyleIds.add(wineStyle.getId());
        }
    }

    @Override
    public void onWineStyleDeselected(int adapterPosition, WineStyle wineStyle) {
        // Removes the first element equal to the id; an id that is not there leaves the list
        // unchanged.
        wineStyleIds.remove(Long.valueOf(wineStyle.getId()));
    }

    @Override
    public boolean isSelected(WineStyle wineStyle) {
        return wineStyleIds.contains(wineStyle.getId());
    }

    /** A chosen style is dimmed: tapping it again deselects it. */
    @Override
    public boolean isDimmed(WineStyle wineStyle) {
        return isSelected(wineStyle);
    }

    /** The style rows' listener: the same state, and it posts FilterChangedEvent itself. */
    final class StyleListener implements WineStyleAdapter.WineStyleListener {

        @Override
        public void onWineStyleSelected(WineStyle selection) {
            WineExplorerFragment.this.onWineStyleSelected(selection);
            // Posted after the state change, so onEvent sees the new selection.
            EventBus.getDefault().post(new FilterChangedEvent());
        }

        @Override
        public void onWineStyleDeselected(int index, WineStyle selection) {
            WineExplorerFragment.this.onWineStyleDeselected(index, selection);
            EventBus.getDefault().post(new FilterChangedEvent());
        }

        @Override
        public boolean isSelected(WineStyle wineStyle) {
            return WineExplorerFragment.this.isSelected(wineStyle);
        }

        @Override
        public boolean isDimmed(WineStyle wineStyle) {
            return WineExplorerFragment.this.isDimmed(wineStyle);
        }

        @Override
        public Float getUserRating(WineStyle wineStyle) {
            // Style rows here get no user rating.
            return null;
        }
    }

    /** Once "More filters" is open, the filter binder lists the chosen styles. */
    void showSelectedStyles() {
        // Cleared first so that deselected styles disappear; until More filters is opened, this
        // list stays empty.
        filterBinderAdapter.styles.clear();
        if (moreFiltersShown) {
            for (Long id : wineStyleIds) {
                filterBinderAdapter.styles.add(SoltatorDatabaseHelper.wineStyleDao.load(id));
            }
        }
        adapter.notifyDataSetChanged();
    }

    void loadRecentSearches() {
        // The three newest searches by creation time.
        recentSearchesAdapter.searches = SoltatorDatabaseHelper.wineExplorerSearchDao.queryBuilder()
                .orderDesc(WineExplorerSearchDao.Properties.Created_at).limit(RECENT_SEARCHES_SHOWN).list();
        recentSearchesHeader.items.clear();
        // The header row appears only when at least one search exists.
        if (!recentSearchesAdapter.searches.isEmpty()) {
            recentSearchesHeader.items.add(R.string.recent_searches);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the backend for the wines matching the filters; the count goes to the filter row, and
     * with showWines the wines are stored and listed. Only the latest request's answer is used.
     */
    void search(final boolean showWines) {
        // Taken on the main thread before sending. For example, two quick changes send requests 1
        // and 2; if request 1 answers last, it is dropped because searchRequests is already 2.
        final int request = ++searchRequests;
        List<Integer> wineTypeIds = new ArrayList<>();
        for (WineType wineType : wineTypes) {
            // The request carries the wine types as their numbers.
            wineTypeIds.add(wineType.number());
        }
        Call<ExploreResponse> call = ApiClient.getInstance().service.exploreVintages(wineTypeIds, currency.getCurrencyCode(),
                priceRangeMinimum, priceRangeMaximum, averageRating, wineStyleIds, grapeIds, countryCodes, foodPairingIds, wineYears);
        call.enqueue(new Callback<ExploreResponse>() {
            @Override
            public void onResponse(Call<ExploreResponse> call, final Response<ExploreResponse> response) {
                // A non-successful answer is passed on as null, which clears the count but leaves
                // the wines.
                showResult(request, showWines, response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<ExploreResponse> call, Throwable t) {
                // A failure also passes false for showWines, so the listed wines stay.
                showResult(request, false, null);
            }
        });
    }

    /** The count, and the wines if asked for (ApiClient answers on the main thread). */
    private void showResult(final int request, final boolean showWines, final ExploreResponse body) {
        // Answers from any request other than the latest are ignored entirely.
        if (request != searchRequests) {
            return;
        }
        // The filter row reads this through getWineCount.
        wineCount = body != null ? body.records_matched : null;
        if (showWines && body != null && body.matches != null) {
            // The list is cleared only when the answer holds matches, so an answer without them
            // keeps the earlier wines.
            wines.clear();
            // The vintages returned by saveVintages become items in the same order.
            for (Vintage vintage : VintageHelper.saveVintages(body.matches)) {
                wines.add(new WineExplorerItem(vintage));
            }
            popularSearchAdapter.refresh();
        }
        adapter.notifyDataSetChanged();
    }

    WineExplorerSearch currentSearch() {
        WineExplorerSearch search = new WineExplorerSearch();
        // Copies are stored, so later filter changes do not alter the saved record's lists.
        search.setWine_types(new ArrayList<>(wineTypes));
        search.setCurrency(currency);
        search.setPrice_range_minimum(priceRangeMinimum);
        search.setPrice_range_maximum(priceRangeMaximum);
        search.setAverage_rating(averageRating);
        search.setWine_style_ids(new ArrayList<>(wineStyleIds));
        search.setGrape_ids(new ArrayList<>(grapeIds));
        search.setCountry_codes(new ArrayList<>(countryCodes));
        search.setWine_years(new ArrayList<>(wineYears));
        search.setFood_pairing_ids(new ArrayList<>(foodPairingIds));
        // The creation time is what both recent-search lists sort on.
        search.setCreated_at(new Date());
        return search;
    }

    void apply(WineExplorerSearch search) {
        // A null list in the search empties the filter rather than keeping the old values.
        replace(wineTypes, search.getWine_types());
        // A null currency keeps the current one, whereas the price bounds and rating below take
        // null as it comes.
        if (search.getCurrency() != null) {
            currency = search.getCurrency();
        }
        priceRangeMinimum = search.getPrice_range_minimum();
        priceRangeMaximum = search.getPrice_range_maximum();
        averageRating = search.getAverage_rating();
        replace(wineStyleIds, search.getWine_style_ids());
        replace(grapeIds, search.getGrape_ids());
        replace(countryCodes, search.getCountry_codes());
        replace(wineYears, search.getWine_years());
        replace(foodPairingIds, search.getFood_pairing_ids());
    }

    private static <T> void replace(List<T> target, List<T> source) {
        // The target is cleared first, so target and source may differ in size.
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }

    /** Opens the explorer with the filters of a saved search. */
    public static void openSearch(Context context, WineExplorerSearch search) {
        Intent intent = new Intent(context, WineExplorerActivity.class);
        // Only the id is passed; the fragment loads the search again in its onCreate.
        intent.putExtra(ARG_SEARCH_ID, search.getId());
        context.startActivity(intent);
    }

    /** The search's wine types by name, joined with ", ". */
    public static void bindWineTypes(View itemView, TextView wineTypesView, WineExplorerSearch search) {
        List<String> names = new ArrayList<>();
        // A search without wine types leaves the view with an empty string.
        if (search.getWine_types() != null) {
            for (WineType wineType : search.getWine_types()) {
                names.add(wineTypeName(itemView.getResources(), wineType));
            }
        }
        wineTypesView.setText(TextUtils.join(", ", names));
    }

    /** The price range in the given currency and the minimum rating, each only when set. */
    public static void bindPriceRangeAndRating(TextView view, WineExplorerSearch search, Currency currency) {
        List<String> parts = new ArrayList<>();
        // Both bounds must be set; with only one set, no price part is shown.
        if (search.getPrice_range_minimum() != null && search.getPrice_range_maximum() != null) {
            // Formats in the default locale's style; the search's currency is applied only when
            // the caller passes one.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            if (currency != null) {
                format.setCurrency(currency);
            }
            // No decimals are shown: for example, a minimum of 12.4 appears as a whole amount of
            // 12.
            format.setMaximumFractionDigits(0);
            parts.add(view.getResources().getString(R.string.price_range,
                    format.format(search.getPrice_range_minimum()), format.format(search.getPrice_range_maximum())));
        }
        if (search.getAverage_rating() != null) {
            parts.add(view.getResources().getString(R.string.minimum_rating, String.valueOf(search.getAverage_rating())));
        }
        // With neither part set, the view is emptied.
        view.setText(TextUtils.join(", ", parts));
    }

    /** Names a wine type by its backend number. */
    static String wineTypeName(Resources resources, WineType wineType) {
        switch (wineType.number()) {
            case 1:
                return resources.getString(R.string.wine_type_red);
            case 2:
                return resources.getString(R.string.wine_type_white);
            case 3:
                return resources.getString(R.string.wine_type_sparkling);
            case 4:
                return resources.getString(R.string.wine_type_rose);
            case 7:
                return resources.getString(R.string.wine_type_dessert);
            case 24:
                return resources.getString(R.string.wine_type_fortified);
            // Any other number falls back to wineType.name() instead of a string resource.
            default:
                return wineType.name();
        }
    }
}
