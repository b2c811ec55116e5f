/*
 * Stand-in for com.yqritc:recyclerview-multiple-viewtypes-adapter (not served): a RecyclerView
 * adapter whose rows come from several DataBinders, each binder its own view type.
 */
package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class DataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getDataBinder(viewType).newViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getDataBinder(holder.getItemViewType()).bindViewHolder(holder, getBinderPosition(position));
    }

    public abstract <T extends DataBinder> T getDataBinder(int viewType);

    /** The adapter position of a binder's row. */
    public abstract int getPosition(DataBinder binder, int binderPosition);

    /** The binder's own row index of an adapter position. */
    public abstract int getBinderPosition(int position);
}
