/*
 * Adds a single fixed row whose tap opens RecentSearchesActivity.
 */
package com.soltator.android.wineexplorer.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.android.wineexplorer.R;
import com.soltator.android.wineexplorer.activities.RecentSearchesActivity;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

/**
 * Shows a single item that opens the list of all recent searches.
 */
public final class ShowAllAdapter extends DataBinder {

    public ShowAllAdapter(DataBindAdapter parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the number of searches.
        return 1;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShowAllViewHolder vh = (ShowAllViewHolder) holder;

        // The listener is set on every bind, so a recycled holder always has it, and the context
        // is read from the row view at click time.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = vh.itemView.getContext();

                // An explicit intent names the activity class directly, so no intent filter is
                // involved.
                Intent intent = new Intent(context, RecentSearchesActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        return new ShowAllViewHolder(parent);
    }

    public final class ShowAllViewHolder extends RecyclerView.ViewHolder {

        public ShowAllViewHolder(ViewGroup parent) {
            // Layout only; the row has no child views to look up.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wine_explorer_recent_search_show_all, parent, false));
        }

    }
}
