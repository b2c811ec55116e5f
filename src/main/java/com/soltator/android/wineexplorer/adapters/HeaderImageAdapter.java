/*
 * Adds exactly one static row, an inflated header image layout, to a multi-type RecyclerView
 * adapter.
 */
package com.soltator.android.wineexplorer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.android.wineexplorer.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

public class HeaderImageAdapter extends DataBinder {

    private static final String TAG =
            HeaderImageAdapter.class.getSimpleName();

    public HeaderImageAdapter(DataBindAdapter parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public int getItemCount() {
        // Always one row, with no per-position data.
        return 1;
    }

    /**
     * There is nothing to bind, because the row's content comes entirely from the layout inflated
     * in newViewHolder.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        // The view is inflated with attachToRoot false, so that RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.wine_explorer_header_image, parent, false);
        return new HeaderImageViewHolder(view);
    }

    public final class HeaderImageViewHolder extends RecyclerView.ViewHolder {

        public HeaderImageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
