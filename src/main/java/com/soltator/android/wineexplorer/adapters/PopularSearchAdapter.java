/*
 * Shows one row that holds a titled, nested RecyclerView of wine items, with the header text and
 * styling chosen by a display mode. The mode is read when a view holder is created, while the
 * nested list adapter is rebuilt on every bind from the current wines, mode and limit. refresh
 * updates the wine items in place and triggers a rebind, which in turn swaps in a fresh nested
 * adapter.
 */
package com.soltator.android.wineexplorer.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.android.wineexplorer.R;
import com.soltator.android.wineexplorer.lists.PopularSearchListAdapter;
import com.soltator.android.wineexplorer.models.WineExplorerItem;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.List;

public class PopularSearchAdapter extends DataBinder {
    protected final DataBindAdapter parentAdapter;
    int displayMode;
    /**
     * Starts as null and is passed as it is to each nested list adapter.
     */
    Integer limit;
    protected List<WineExplorerItem> wines;

    public PopularSearchAdapter(DataBindAdapter parentAdapter, List<WineExplorerItem> wines, int displayMode) {
        super(parentAdapter);
        this.wines = wines;
        this.displayMode = displayMode;
        this.parentAdapter = parentAdapter;
        this.limit = null;
    }

    @Override
    public int getItemCount() {
        // The whole wine list lives inside this single row, so its size never changes the count.
        return 1;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopularSearchViewHolder viewHolder = (PopularSearchViewHolder)holder;
        viewHolder.bindWines();
    }

    public void refresh() {
        WineExplorerItem.refreshAll(this.wines);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        return new PopularSearchViewHolder(parent);
    }

    public final class PopularSearchViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;
        private RecyclerView recyclerView;

        public PopularSearchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_search_container, parent, false));

            headerView = (TextView)itemView.findViewById(R.id.header);


            // The mode is fixed for each holder, because it is applied only here in the
            // constructor.
            if (displayMode == PopularSearchListAdapter.PopularSearchMode.TRY_IT_OUT) {
                headerView.setText(R.string.try_it_out_with_these_wines);
            } else if (displayMode == PopularSearchListAdapter.PopularSearchMode.EXPLORE) {
                headerView.setText(R.string.interesting_wines_to_explore);
                headerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.market_section_explorer, 0, 0, 0);
                // 8 dp and 16 dp are converted to pixels for the current screen density; at
                // density 2.0, for example, they become 16 and 32 pixels.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, itemView.getResources().getDisplayMetrics());
                int paddingSides = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, itemView.getResources().getDisplayMetrics());
                headerView.setPadding(paddingSides, padding, paddingSides, padding);
                headerView.setCompoundDrawablePadding(padding);
            } else {
                headerView.setText(R.string.popular_searches);
            }

            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
            // With nested scrolling disabled, the outer list handles scrolling instead of the
            // inner one.
            recyclerView.setNestedScrollingEnabled(false);
        }

        public void bindWines() {
            recyclerView.setAdapter(new PopularSearchListAdapter(wines, displayMode, limit));
        }
    }
}
