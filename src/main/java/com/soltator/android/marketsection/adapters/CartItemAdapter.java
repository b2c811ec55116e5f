package com.soltator.android.marketsection.adapters;

import android.content.Context;
import android.net.Uri;

import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.vivinomodels.CartItemBackend;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;

import java.util.List;

/**
 * This is the adapter used to display a list of wines in the cart overview screen. This adapter extends BaseVintageAdapter.
 * So, whenever we try to modify this class, we should make sure that we are not breaking the logic of the parent class.
 */
public final class CartItemAdapter extends BaseVintageAdapter {
    /**
     * Held by reference. Positions passed to the methods below must be in the range 0 to
     * getCount() - 1.
     */
    private final List<CartItemBackend> items;

    public CartItemAdapter(Context context, List<CartItemBackend> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected final int getCount() {
        return items.size();
    }

    @Override
    protected final VintageBackend getVintage(int position) {
        return getItem(position).vintage;
    }

    @Override
    protected final boolean isValid(int position) {
        return getItem(position).valid;
    }

    @Override
    protected final int getBottleCount(int position) {
        return getItem(position).bottle_count;
    }

    /**
     * A photo the user took (seen_image) is preferred. Otherwise the vintage's own image URL is
     * used.
     */
    @Override
    protected final Uri getImageUri(int position) {
        CartItemBackend cartItem = getItem(position);
        if (cartItem.seen_image != null) {
            return cartItem.seen_image;
        } else {
            return VintageHelper.getImageUrl(cartItem.vintage);
        }
    }

    private CartItemBackend getItem(int position) {
        return items.get(position);
    }
}
