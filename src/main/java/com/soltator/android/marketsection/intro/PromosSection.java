/*
 * A non-instantiable holder for PromoHolder. PromoHolder looks up an image, a title, a subtitle
 * and a nested list once per inflated item view, so later binds reach those views without
 * searching the view tree again.
 */
package com.soltator.android.marketsection.intro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.android.marketsection.R;

/**
 * The market's promo band layout, shared by the bands that show a header over a horizontal list.
 */
public final class PromosSection {

    private PromosSection() {
    }

    public static final class PromoHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView subtitle;
        public final RecyclerView list;

        public PromoHolder(View itemView) {
            super(itemView);
            // findViewById returns null for an id that is absent from the inflated layout, and the
            // matching field then stays null.
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subtitle);
            list = (RecyclerView) itemView.findViewById(R.id.list);
        }
    }
}
