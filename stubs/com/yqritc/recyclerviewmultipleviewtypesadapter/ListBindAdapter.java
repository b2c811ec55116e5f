/*
 * Stand-in for com.yqritc:recyclerview-multiple-viewtypes-adapter (not served): a DataBindAdapter
 * over a list of binders shown one after another; each binder's index is its view type, and item
 * counts are read afresh on every call.
 */
package com.yqritc.recyclerviewmultipleviewtypesadapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListBindAdapter extends DataBindAdapter {

    private final List<DataBinder> binders = new ArrayList<>();

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataBinder binder : binders) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int remaining = position;
        for (int i = 0; i < binders.size(); i++) {
            remaining -= binders.get(i).getItemCount();
            if (remaining < 0) {
                return i;
            }
        }
        throw new IllegalArgumentException("no binder at position " + position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends DataBinder> T getDataBinder(int viewType) {
        return (T) binders.get(viewType);
    }

    @Override
    public int getPosition(DataBinder binder, int binderPosition) {
        int position = binderPosition;
        for (DataBinder before : binders) {
            if (before == binder) {
                return position;
            }
            position += before.getItemCount();
        }
        throw new IllegalArgumentException("binder not in this adapter");
    }

    @Override
    public int getBinderPosition(int position) {
        int remaining = position;
        for (DataBinder binder : binders) {
            int count = binder.getItemCount();
            if (remaining < count) {
                return remaining;
            }
            remaining -= count;
        }
        throw new IllegalArgumentException("no binder at position " + position);
    }

    public void addAllBinder(DataBinder... dataSet) {
        binders.addAll(Arrays.asList(dataSet));
    }
}
