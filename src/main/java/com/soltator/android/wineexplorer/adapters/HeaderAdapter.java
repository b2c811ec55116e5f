/*
 * Shows one section-title row for each entry in items, where each entry is a string resource ID
 * rather than text.
 */
package com.soltator.android.wineexplorer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.android.wineexplorer.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.ArrayList;
import java.util.List;

public final class HeaderAdapter extends DataBinder {

    /**
     * Public and filled by callers; a null list gives zero rows.
     */
    public List<Integer> items = new ArrayList<>();

    public HeaderAdapter(DataBindAdapter parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeaderViewHolder vh = (HeaderViewHolder) holder;

        final int item = items.get(position);

        // The int overload of setText loads the string resource with that ID, so every entry must
        // be a valid string resource.
        vh.titleView.setText(item);
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(parent);
    }

    /**
     * Header view holder.
     */
    final static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;

        public HeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_header, parent, false));
            // The inflated layout's root is cast straight to TextView, so the header layout must
            // have a TextView as its root.
            titleView = (TextView) this.itemView;
        }

    }


}
