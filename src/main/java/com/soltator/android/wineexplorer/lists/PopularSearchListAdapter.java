/*
 * Turns a caller-owned list of WineExplorerItem into simple rows of wine name with year and
 * average rating. The adapter keeps the caller's list rather than a copy, so the caller's later
 * changes appear after a notify. getItemCount takes the smaller of the limit and the list size,
 * and a null list counts as zero rows.
 */
package com.soltator.android.wineexplorer.lists;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.Wine;
import com.soltator.android.wineexplorer.R;
import com.soltator.android.wineexplorer.models.WineExplorerItem;

import java.util.List;

/**
 * The wines of a search, one row each: wine name and year, and the average rating when known.
 * A non-null limit caps the number of rows.
 */
public class PopularSearchListAdapter extends RecyclerView.Adapter<PopularSearchListAdapter.WineViewHolder> {

    /**
     * How a list of wines is introduced.
     */
    public static final class PopularSearchMode {
        /**
         * Plain int constants, passed as the displayMode argument.
         */
        public static final int TRY_IT_OUT = 1;
        public static final int EXPLORE = 2;
    }

    private final List<WineExplorerItem> wines;
    private final Integer limit;

    public PopularSearchListAdapter(List<WineExplorerItem> wines, int displayMode, Integer limit) {
        // Kept by reference, not copied.
        this.wines = wines;
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        int count = wines != null ? wines.size() : 0;
        // For example, a limit of 3 gives 3 rows for 5 wines and 2 rows for 2 wines; a null limit
        // shows them all.
        return limit != null ? Math.min(limit, count) : count;
    }

    @Override
    public WineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WineViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(WineViewHolder holder, int position) {
        // Positions stay below getItemCount, so the limit never lets get run past the list.
        Vintage vintage = wines.get(position).vintage;
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        // The name and the vintage's year are separated by one space; without a local wine the
        // text is empty.
        holder.name.setText(wine != null ? wine.getName() + " " + vintage.getYear() : "");
        // Empty when the vintage or its local statistics are missing.
        holder.rating.setText(vintage != null && vintage.getLocal_statistics() != null
                ? String.valueOf(vintage.getLocal_statistics().getRatings_average()) : "");
    }

    static final class WineViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView rating;

        WineViewHolder(ViewGroup parent) {
            // Inflated with the parent for layout params but not attached, leaving that to
            // RecyclerView.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_wine_item, parent, false));
            name = (TextView) itemView.findViewById(R.id.name);
            rating = (TextView) itemView.findViewById(R.id.average_rating);
        }
    }
}
