/*
 * Binds a list of wine styles as tappable filter rows inside a multi-type RecyclerView adapter.
 * Each row shows a fixed icon, the style name, a selection mark, and a name drawn dimmed or at
 * full opacity. Selection state is not kept here: every bind and every click asks the
 * FilterBinderListener whether a style is selected or dimmed, and a click hands the change back to
 * that listener. After each click a FilterChangedEvent is posted on the default EventBus.
 */
package com.soltator.android.wineexplorer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.databasemanager.vivinomodels.WineStyle;
import com.soltator.android.wineexplorer.R;
import com.soltator.android.wineexplorer.events.FilterChangedEvent;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class FilterBinderAdapter extends DataBinder {

    public static final String TAG =
            FilterBinderAdapter.class.getSimpleName();

    FilterBinderListener listener;
    /**
     * Public and filled or replaced by callers; a null list gives zero rows in getItemCount
     * instead of an exception.
     */
    public List<WineStyle> styles = new ArrayList<>();

    public FilterBinderAdapter(DataBindAdapter parentAdapter, FilterBinderListener listener) {
        super(parentAdapter);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return styles != null ? styles.size() : 0;
    }

    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FilterBinderAdapter.FilterBinderViewHolder vh = (FilterBinderViewHolder) holder;

        final WineStyle style = styles.get(position);

        vh.iconView.setImageResource(R.drawable.icon_winestyle);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is asked again when the click happens, not when the row was bound,
                // so the toggle follows its current state.
                if (!listener.isSelected(style)) {
                    listener.onWineStyleSelected(style);
                    // Only the select path refreshes a row here; indexOf gives the first equal
                    // style in styles, or -1 when it is absent.
                    notifyBinderItemChanged(styles.indexOf(style));
                } else {
                    // The position passed is the holder's position in the parent adapter's
                    // combined list, which is RecyclerView.NO_POSITION while a layout is pending,
                    // not an index into styles.
                    listener.onWineStyleDeselected(holder.getAdapterPosition(), style);
                }
                EventBus.getDefault().post(new FilterChangedEvent());
            }
        });

        vh.nameView.setText(style.getName());

        // Holders are recycled, so visibility is set on both branches to clear a mark left from an
        // earlier style.
        if (listener.isSelected(style)) {
            vh.selectionView.setVisibility(View.VISIBLE);
        } else {
            vh.selectionView.setVisibility(View.GONE);
        }

        vh.nameView.setAlpha(listener.isDimmed(style) ? 0.5f : 1f);
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        return new FilterBinderViewHolder(parent);
    }

    public interface FilterBinderListener {
        void onWineStyleSelected(WineStyle wineStyle);

        void onWineStyleDeselected(int adapterPosition, WineStyle wineStyle);

        boolean isSelected(WineStyle wineStyle);

        boolean isDimmed(WineStyle wineStyle);
    }

    public final class FilterBinderViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        ImageView selectionView;

        public FilterBinderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_binder_item, parent, false));

            iconView = (ImageView)itemView.findViewById(R.id.icon);
            nameView = (TextView)itemView.findViewById(R.id.name);
            selectionView = (ImageView)itemView.findViewById(R.id.selection);
        }
    }

}
