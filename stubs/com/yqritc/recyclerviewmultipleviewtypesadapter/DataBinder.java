/*
 * Stand-in for com.yqritc:recyclerview-multiple-viewtypes-adapter (not served): one section of a
 * DataBindAdapter's list, with its own view holders and item count.
 */
package com.yqritc.recyclerviewmultipleviewtypesadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class DataBinder<T extends RecyclerView.ViewHolder> {

    private final DataBindAdapter dataBindAdapter;

    public DataBinder(DataBindAdapter dataBindAdapter) {
        this.dataBindAdapter = dataBindAdapter;
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();

    public final void notifyDataSetChanged() {
        dataBindAdapter.notifyDataSetChanged();
    }

    public final void notifyBinderItemChanged(int position) {
        dataBindAdapter.notifyItemChanged(dataBindAdapter.getPosition(this, position));
    }
}
