/*
 * Lists wine styles as selectable rows showing the regional name, the name, the user's average
 * rating and a selection mark, and leaves selection, dimming and ratings to a WineStyleListener.
 * Styles arrive region by region through addRegion, which stores each list under its region name
 * and appends it to the flat styles list behind the rows. Clicks toggle selection through the
 * listener, and a deselect passes the style's index in styles.
 */
package com.soltator.android.wineexplorer.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.vivinomodels.WineStyle;
import com.soltator.android.wineexplorer.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WineStyleAdapter extends DataBinder {

    /**
     * Keyed by region name; a later addRegion with the same name replaces the entry here, while
     * styles keeps both lists.
     */
    public HashMap<String, List<WineStyle>> stylesByRegion = new HashMap<>();
    /**
     * The flat list behind every row, holding each region's styles in the order they were added.
     */
    public List<WineStyle> styles = new ArrayList<>();

    WineStyleListener listener;

    public interface WineStyleListener {
        void onWineStyleSelected(WineStyle selection);

        void onWineStyleDeselected(int index, WineStyle selection);

        boolean isSelected(WineStyle wineStyle);

        boolean isDimmed(WineStyle wineStyle);

        /**
         * May return null; a null rating, or one of zero or less, leaves the rating text empty.
         */
        Float getUserRating(WineStyle wineStyle);
    }

    static String TAG = WineStyleAdapter.class.getSimpleName();

    public WineStyleAdapter(DataBindAdapter parentAdapter, WineStyleListener listener) {
        super(parentAdapter);
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WineStyleViewHolder vh = (WineStyleViewHolder) holder;

        final WineStyle style = styles.get(position);

        vh.regionalName.setText(style.getRegional_name());
        vh.name.setText(style.getName());

        Float averageRating = listener.getUserRating(style);
        if (averageRating != null && averageRating > 0) {
            // String.valueOf prints the float the way Java does, so 3.5f becomes "3.5" and 4f
            // becomes "4.0", before it fills the your_average_rating resource.
            vh.averageRating.setText(MainApplication.getAppContext().getResources().getString(R.string.your_average_rating, String.valueOf(averageRating)));
        } else {
            // Cleared explicitly because a recycled holder may still show another style's rating.
            vh.averageRating.setText("");
        }

        if (listener.isSelected(style)) {
            vh.selection.setVisibility(View.VISIBLE);
        } else {
            vh.selection.setVisibility(View.GONE);
        }

        // A dimmed style draws only its name at half opacity; the regional name keeps full
        // opacity.
        vh.name.setAlpha(listener.isDimmed(style) ? 0.5f : 1f);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on an unselected style selects it, and a click on a selected one
                // deselects it. indexOf returns the first equal style, or -1 if it is absent.
                if (!listener.isSelected(style)) {
                    listener.onWineStyleSelected(style);
                    notifyBinderItemChanged(styles.indexOf(style));
                } else {
                    listener.onWineStyleDeselected(styles.indexOf(style), style);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder newViewHolder(ViewGroup parent) {
        return new WineStyleViewHolder(parent);
    }

    /**
     * Every call triggers a full notifyDataSetChanged, so adding regions one at a time rebinds all
     * rows each time.
     */
    public void addRegion(String regionName, List<WineStyle> regionWineStyles) {
        stylesByRegion.put(regionName, regionWineStyles);
        styles.addAll(regionWineStyles);
        notifyDataSetChanged();
    }

    public final class WineStyleViewHolder extends RecyclerView.ViewHolder {

        TextView regionalName;
        TextView name;
        TextView averageRating;
        ImageView selection;

        public WineStyleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wine_style, parent, false));

            regionalName = (TextView)itemView.findViewById(R.id.regional_style_name);
            name = (TextView)itemView.findViewById(R.id.style_name);
            averageRating = (TextView)itemView.findViewById(R.id.average_rating);
            selection = (ImageView)itemView.findViewById(R.id.selection);
        }

    }

}
