/*
 * Binds vintage rows from five abstract accessors that subclasses implement by position. Each row
 * shows the wine name and year, the winery, the bottle count in the price field, and an image
 * loaded by Picasso over a placeholder. Rows that are no longer valid are dimmed, and rating and
 * review are always hidden.
 */
package com.soltator.android.marketsection.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vivino.activities.VintageViewHolder;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.soltator.android.marketsection.R;
import com.squareup.picasso.Picasso;

/**
 * Rows of vintages from the server, each with its image and bottle count; a row that is not
 * valid any more is shown faded.
 */
public abstract class BaseVintageAdapter extends RecyclerView.Adapter<VintageViewHolder> {

    /**
     * Alpha for rows whose isValid is false; valid rows are drawn fully opaque.
     */
    private static final float FADED = 0.4f;

    protected final Context context;

    protected BaseVintageAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getCount();

    protected abstract VintageBackend getVintage(int position);

    protected abstract boolean isValid(int position);

    protected abstract int getBottleCount(int position);

    protected abstract Uri getImageUri(int position);

    @Override
    public VintageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_band_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VintageViewHolder holder, int position) {
        final VintageBackend vintage = getVintage(position);
        // With a wine, the name, a space and the year; without one, the year alone.
        holder.nameText.setText(vintage.wine != null ? vintage.wine.getName() + " " + vintage.getYear() : vintage.getYear());
        // Blank when either the wine or its winery is missing.
        holder.wineryText.setText(vintage.wine != null && vintage.wine.winery != null ? vintage.wine.winery.getName() : "");
        // The price field holds the bottle count. The plural form is chosen by that count, so 1
        // and 6 get different wording.
        holder.priceText.setText(context.getResources().getQuantityString(R.plurals.shopping_carts_overview_bottles_plural, getBottleCount(position), getBottleCount(position)));
        // Both are set on every bind, so a reused holder never keeps another row's rating or
        // review.
        holder.userRatingLayout.setVisibility(View.GONE);
        holder.reviewText.setVisibility(View.GONE);
        holder.contentView.setAlpha(isValid(position) ? 1f : FADED);
        // The placeholder is set first, so a reused holder whose row has no image does not keep
        // the previous row's picture.
        holder.transitionView.setImageResource(R.drawable.thumbnail_placeholder);
        if (getImageUri(position) != null) {
            Picasso.with(context).load(getImageUri(position)).placeholder(R.drawable.thumbnail_placeholder).into(holder.transitionView);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the subclass through getCount.
        return getCount();
    }
}
