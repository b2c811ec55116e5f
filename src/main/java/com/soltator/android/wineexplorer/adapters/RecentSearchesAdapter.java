/*
 * Renders each saved wine-explorer search as a row showing its creation month and day, wine types,
 * price range with rating, and a comma-joined summary of any further filters. Static helpers on
 * WineExplorerFragment draw the wine types and the price line, while the SearchFormatter passed in
 * turns filter IDs and country codes into text. Tapping a row hands that search to
 * WineExplorerFragment.openSearch with the row's context.
 */
package com.soltator.android.wineexplorer.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vivino.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.android.wineexplorer.R;
import com.soltator.android.wineexplorer.fragments.WineExplorerFragment;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter takes a list of WineExplorerSearches and shows basic info about the searches.
 */
public final class RecentSearchesAdapter extends DataBinder {

    /**
     * Public and filled by callers; a null list gives zero rows.
     */
    public List<WineExplorerSearch> searches = new ArrayList<>();

    SearchFormatter formatter;

    public interface SearchFormatter {
        /**
         * Formats the given wine style IDs for display.
         */
        String formatWineStyles(ArrayList<Long> wineStyleIds);

        /**
         * Formats the given food pairing IDs for display.
         */
        String formatFoodPairings(ArrayList<Long> foodPairingIds);

        /**
         * Formats the given grape IDs for display.
         */
        String formatGrapes(ArrayList<Long> grapeIds);

        /**
         * Formats the given country codes for display.
         */
        String formatCountries(ArrayList<String> countryCodes);
    }

    public RecentSearchesAdapter(DataBindAdapter parentAdapter, SearchFormatter formatter) {
        super(parentAdapter);
        this.formatter = formatter;
    }

    @Override
    public int getItemCount() {
        return searches != null ? searches.size() : 0;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecentSearchViewHolder vh = (RecentSearchViewHolder) holder;

        final WineExplorerSearch search = searches.get(position);
        Date createdAt = search.getCreated_at();
        // "MMM" gives the short month name and "dd" the two-digit day, so day 5 shows as 05; both
        // follow the device locale.
        vh.month.setText(DateFormat.format("MMM", createdAt));
        vh.date.setText(DateFormat.format("dd", createdAt));

        WineExplorerFragment.bindWineTypes(vh.itemView, vh.wineTypes, search);
        // The price line uses the search's own currency.
        WineExplorerFragment.bindPriceRangeAndRating(vh.priceRangeAndRating, search, search.getCurrency());

        TextView remainingFilters = vh.remainingFilters;
        // Reset to hidden on every bind because holders are recycled; it is shown again only if
        // some filter text is built below.
        remainingFilters.setVisibility(View.GONE);
        ArrayList<Long> wineStyleIds = search.getWine_style_ids();
        ArrayList<Long> foodPairingIds = search.getFood_pairing_ids();
        ArrayList<Long> grapeIds = search.getGrape_ids();
        ArrayList<String> countryCodes = search.getCountry_codes();

        // The four filter groups are appended in a fixed order (style, food pairing, grape,
        // country), and a separator goes in only before a group that follows text already present.
        // With only styles and countries set, for example, the result is the style text, then ",
        // ", then the country text.
        StringBuilder builder = new StringBuilder();

        // A null or empty list skips its group, so the formatter is never called without IDs.
        if (wineStyleIds != null && !wineStyleIds.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(formatter.formatWineStyles(wineStyleIds));
        }

        if (foodPairingIds != null && !foodPairingIds.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(formatter.formatFoodPairings(foodPairingIds));
        }

        if (grapeIds != null && !grapeIds.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(formatter.formatGrapes(grapeIds));
        }

        if (countryCodes != null && !countryCodes.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(formatter.formatCountries(countryCodes));
        }

        if (builder.length() > 0) {
            remainingFilters.setVisibility(View.VISIBLE);
            remainingFilters.setText(builder.toString());
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click opens the search captured at bind time, not a position, so a later
                // change to searches does not change what this click opens.
                WineExplorerFragment.openSearch(vh.itemView.getContext(), search);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        return new RecentSearchViewHolder(parent);
    }

    public final class RecentSearchViewHolder extends RecyclerView.ViewHolder {

        TextView month;
        TextView date;
        TextView wineTypes;
        TextView priceRangeAndRating;
        TextView remainingFilters;

        public RecentSearchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wine_explorer_recent_search_basic, parent, false));

            month = (TextView)itemView.findViewById(R.id.month);
            date = (TextView)itemView.findViewById(R.id.date);
            wineTypes = (TextView)itemView.findViewById(R.id.wine_types);
            priceRangeAndRating = (TextView)itemView.findViewById(R.id.price_range_and_rating);
            remainingFilters = (TextView)itemView.findViewById(R.id.remaining_filters);
        }

    }
}
