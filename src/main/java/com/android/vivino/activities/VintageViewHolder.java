/*
 * Holds the views of one vintage band row, each looked up once by id when the holder is made, so
 * binding does not search the layout again. The band adapter fills the texts and image and shows
 * or hides the row's sections.
 */
package com.android.vivino.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.soltator.views.IndicatorRatingBar;
import com.soltator.android.marketsection.R;

/**
 * One vintage in a band: image, wine, price and a friend's review, or the user's own rating.
 */
public class VintageViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row image, which the adapter loads and hands to the vintage navigation together with the
     * vintage id when the row is tapped.
     */
    public final View contentView;
    public final ImageView transitionView;
    public final TextView rankText;
    public final TextView wineryText;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView reviewText;
    /**
     * Sections shown or hidden as a whole; the band adapter shows both info layouts and hides the
     * user rating layout on every bind.
     */
    public final View infoLayout;
    public final View extraInfoLayout;
    public final View userRatingLayout;
    public final IndicatorRatingBar userRatingBar;
    public final TextView userRatingText;

    public VintageViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content);
        transitionView = (ImageView) itemView.findViewById(R.id.vintage_image);
        rankText = (TextView) itemView.findViewById(R.id.rank);
        wineryText = (TextView) itemView.findViewById(R.id.winery_name);
        nameText = (TextView) itemView.findViewById(R.id.wine_name);
        priceText = (TextView) itemView.findViewById(R.id.price);
        reviewText = (TextView) itemView.findViewById(R.id.friend_review);
        infoLayout = itemView.findViewById(R.id.info_layout);
        extraInfoLayout = itemView.findViewById(R.id.extra_info_layout);
        userRatingLayout = itemView.findViewById(R.id.user_rating_layout);
        userRatingBar = (IndicatorRatingBar) itemView.findViewById(R.id.user_rating_bar);
        userRatingText = (TextView) itemView.findViewById(R.id.user_rating_text);
    }
}
