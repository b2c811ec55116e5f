package com.android.vivino.activities;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.Wine;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.utils.SourceScreen;
import com.android.vivino.utils.VintageNavigation;
import com.android.vivino.utils.VintageSyncHelper;
import com.soltator.android.marketsection.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A horizontal band of vintages. A tap opens the vintage; subclasses replace the click to track
 * it. Each row shows the wine, its price when one is known (kept as the vintage's checkout price)
 * and a friend's review when friends' reviews are on.
 */
public class VintageBandAdapter extends WineListAdapter<VintageViewHolder> {

    public Activity activity;
    public final FragmentManager fragmentManager;
    public final SourceScreen sourceScreen;
    /** Position of the band in the feed, sent with click events; null until a caller sets it. */
    public Integer bandPosition;
    /** The same list as {@link #vintages}. */
    public final List<Vintage> items;
    /** Checkout price per vintage id, from the prices shown in this band. */
    public final LongSparseArray<CheckoutPrice> checkoutPrices = new LongSparseArray<>();

    public VintageBandAdapter(List<Vintage> vintages, SourceScreen source, FragmentManager fragmentManager) {
        super(vintages);
        this.items = vintages;
        this.sourceScreen = source;
        this.fragmentManager = fragmentManager;
    }

    public void setVintages(List<Vintage> vintages) {
        clear();
        addAll(vintages);
    }

    @Override
    public VintageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_band_item, parent, false));
    }

    /** Puts the row back to its plain state and makes a tap open the vintage. */
    @Override
    public void onBindViewHolder(final VintageViewHolder holder, int position) {
        holder.infoLayout.setVisibility(View.VISIBLE);
        holder.extraInfoLayout.setVisibility(View.VISIBLE);
        holder.userRatingLayout.setVisibility(View.GONE);
        holder.rankText.setVisibility(View.GONE);
        final Vintage vintage = getVintage(position);
        if (vintage != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VintageNavigation.openVintage(activity, vintage.getId(), holder.transitionView, sourceScreen);
                }
            });
            bindVintage(holder, vintage);
        }
    }

    public void bindVintage(VintageViewHolder holder, Vintage vintage) {
        // A vintage straight from the server carries its wine itself; a stored one finds it in
        // the database.
        final VintageBackend backend = vintage instanceof VintageBackend ? (VintageBackend) vintage : null;
        final Wine wine = backend != null ? backend.wine : vintage.getLocal_wine();
        final String winery = backend != null ? (backend.wine != null && backend.wine.winery != null ? backend.wine.winery.getName() : null)
                : (wine != null && wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : null);
        holder.nameText.setText(wine != null ? wine.getName() + " " + vintage.getYear() : vintage.getYear());
        holder.wineryText.setText(winery != null ? winery : "");

        final CheckoutPrice price = VintageSyncHelper.getCheckoutPrice(vintage.getId());
        if (price != null) {
            checkoutPrices.put(vintage.getId(), price);
            holder.priceText.setText(VintageSyncHelper.formatPrice(price));
            holder.priceText.setVisibility(View.VISIBLE);
        } else {
            holder.priceText.setVisibility(View.GONE);
        }

        final ReviewBackend review = getFriendReview(vintage);
        if (review != null) {
            holder.reviewText.setText(holder.itemView.getContext().getString(R.string.friend_review, review.user != null ? review.user.getAlias() : "", review.getRating()));
            holder.reviewText.setVisibility(View.VISIBLE);
        } else {
            holder.reviewText.setVisibility(View.GONE);
        }

        holder.transitionView.setImageResource(R.drawable.thumbnail_placeholder);
        final Uri image = backend != null ? VintageHelper.getImageUrl(backend) : VintageHelper.getImageUrl(vintage);
        if (image != null) {
            Picasso.with(holder.itemView.getContext()).load(image).placeholder(R.drawable.thumbnail_placeholder).into(holder.transitionView);
        }
    }
}
