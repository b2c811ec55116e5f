/*
 * Supplies a single card row with two buttons, driven by a FilterListener: one opens more filters
 * and one shows the matching wine count. The row also follows a card lifecycle: load reports
 * completion at once, expand shows the row and reset hides it by switching getItemCount between
 * one and zero.
 */
package com.soltator.android.wineexplorer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.intro.CardLifecycle;
import com.soltator.android.wineexplorer.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

public class FilterSelectionAdapter extends DataBinder
        implements CardLifecycle {

    private static String TAG =
            FilterSelectionAdapter.class.getSimpleName();
    FilterListener listener;
    private boolean dirty;
    public boolean visible = true;

    @Override
    public void load(MarketSection marketSection) {
        // Nothing is fetched here, so the section is told straight away that it has loaded.
        marketSection.onLoaded();
    }

    @Override
    public int getItemCount() {
        // The visible flag alone decides the row count, so expand and reset take effect the next
        // time the parent adapter asks for counts.
        return visible ? 1 : 0;
    }

    public FilterSelectionAdapter(DataBindAdapter parentAdapter, FilterListener listener) {
        super(parentAdapter);
        this.listener = listener;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FilterViewHolder vh = (FilterViewHolder)holder;

        // setText replaces the label on every bind, so the suffix below never piles up on a
        // recycled button; for example, 3 selected filters gives the label followed by " (3)", and
        // 0 leaves it bare.
        vh.moreFiltersButton.setText(R.string.more_filters);

        final int selectedCount = listener.getSelectedCount();
        if (selectedCount > 0) {
            vh.moreFiltersButton.append(" (" + selectedCount + ")");
        }

        Integer wineCount = listener.getWineCount();
        // A null or non-positive count shows the zero-wines text; otherwise the plural resource
        // picks its form by wineCount and fills in the same number, so 1 and 12 can use different
        // wording.
        if (wineCount != null && wineCount > 0) {
            vh.findWinesButton.setText(vh.itemView.getResources().getQuantityString(R.plurals.show_x_number_of_wines,
                    wineCount,
                    wineCount));
        } else {
            vh.findWinesButton.setText(R.string.zero_wines);
        }

        vh.moreFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMoreFiltersClicked();
            }
        });

        vh.findWinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFindWinesClicked();
            }
        });
    }

    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        return new FilterViewHolder(parent);
    }

    @Override
    public void activate() {
        dirty = true;
    }

    @Override
    public void expand() {
        visible = true;
    }

    @Override
    public void reset() {
        visible = false;
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {

        Button moreFiltersButton;
        Button findWinesButton;

        public FilterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wine_explorer_filter_selection, parent, false));

            moreFiltersButton = (Button)itemView.findViewById(R.id.more_filters);
            findWinesButton = (Button)itemView.findViewById(R.id.find_wines);
        }
    }

    public interface FilterListener {
        void onMoreFiltersClicked();

        void onFindWinesClicked();

        void onFiltersCleared();

        Integer getWineCount();

        int getSelectedCount();
    }
}
