package com.soltator.android.marketsection.intro;

import android.support.v7.widget.RecyclerView;

import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.restmanager.vivinomodels.CartItemBackend;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;
import com.android.vivino.activities.WineListAdapter;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.config.FeatureFlags;
import com.soltator.android.marketsection.MarketSection;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base for market cards. A card contributes getCardCount items to the shared adapter only after
 * expand, and reset hides them again.
 */
public abstract class MarketBaseCard<T extends RecyclerView.ViewHolder> extends com.yqritc.recyclerviewmultipleviewtypesadapter.b_2<T> implements CardLifecycle {

    public boolean expanded;
    protected boolean active;

    /**
     * Vintage ids already in the cart. The set is only ever added to and is never cleared here.
     */
    private Set<Long> cartVintageIds = new HashSet<Long>();
    private final com.yqritc.recyclerviewmultipleviewtypesadapter.a_2 cardAdapter;

    public MarketBaseCard(com.yqritc.recyclerviewmultipleviewtypesadapter.a_2 cardAdapter) {
        super(cardAdapter);
        this.cardAdapter = cardAdapter;
    }

    public abstract int getCardCount();

    @Override
    public void load(final MarketSection section) {
    }

    @Override
    public final void activate() {
        active = true;
    }

    @Override
    public final void expand() {
        expanded = true;
    }

    public void onAttach() {
        // no-op
    }

    public void refresh() {
        // no-op
    }

    public void onDetach() {
        // no-op
    }

    @Override
    public final void reset() {
        active = false;
        expanded = false;
    }

    @Override
    public final int a() {
        // Reports 0 until expand is called, so a card that is not expanded takes no rows.
        return expanded ? getCardCount() : 0;
    }

    final int positionOf(final int subPosition) {
        return cardAdapter.a(this, subPosition);
    }

    public final void addCartItems(final CartBackend cart) {
        if ((cart == null) || (cart.items == null)) {
            return;
        }

        for (CartItemBackend item : cart.items) {
            // Every cart item must have a non-null vintage.
            cartVintageIds.add(item.vintage.getId());
        }
    }

    /**
     * Removes cart vintages from the given list in place and returns that same list. Null input,
     * empty input or an empty cart returns the list untouched.
     */
    public final List<Vintage> filterOwnedVintages(final List<Vintage> vintages) {
        if ((vintages == null) || vintages.isEmpty() || cartVintageIds.isEmpty()) {
            return vintages;
        }

        for (int i = 0, s = vintages.size(); i < s; i++) {
            final Vintage vintage = vintages.get(i);
            if (cartVintageIds.contains(vintage.getId())) {
                // After a removal the index and the size both step back so the shifted element is
                // checked. For example, in [A, B, C] with B in the cart, B is removed at i=1 and C
                // is then checked at i=1.
                vintages.remove(i);
                i--;
                s--;
            }
        }
        return vintages;
    }

    public static final void showFriendsReviews(final WineListAdapter wineAdapter, final List<Vintage> vintages) {
        // Does nothing unless the flag is on and both arguments are non-null. Only vintages
        // missing from the review cache are requested, all in one call.
        if ((FeatureFlags.getValue(FeatureFlags.Feature.market_show_friends_reviews) != 1L) || (wineAdapter == null) || (vintages == null)) {
            return;
        }
        wineAdapter.friendsReviews = true;

        final StringBuilder vintageIdsNotInCache = new StringBuilder();
        if (!vintages.isEmpty()) {
            for (final Vintage vintage : vintages) {
                if (!WineListAdapter.reviewCache.b(vintage.getId())) {
                    vintageIdsNotInCache.append(vintage.getId());
                    vintageIdsNotInCache.append(",");
                }
            }
        }

        // No request is made when every vintage is already cached.
        if (vintageIdsNotInCache.length() <= 0) {
            return;
        }

        // Drops the trailing comma, so "12,34," becomes "12,34".
        final String vintagesQuery = vintageIdsNotInCache.substring(0, vintageIdsNotInCache.length() - 1);
        final c.b_2<Map<Long, List<ReviewBackend>>> request = ApiClient.getInstance().service.getReviewsForVintages(vintagesQuery);
        request.a(new c.d<Map<Long, List<ReviewBackend>>>() {
            @Override
            public void onResponse(c.b_2<Map<Long, List<ReviewBackend>>> call, c.l<Map<Long, List<ReviewBackend>>> response) {
                final Map<Long, List<ReviewBackend>> responseBody = response.b;
                if (!response.a.a() || (responseBody == null)) {
                    return;
                }
                for (final long vintageId : responseBody.keySet()) {
                    final List<ReviewBackend> reviews = responseBody.get(vintageId);
                    // Only the first review per vintage is cached, and empty lists are skipped.
                    if ((reviews == null) || reviews.isEmpty()) {
                        // Do nothing
                    } else {
                        ((org.a.a.a_2) WineListAdapter.reviewCache).a(Long.valueOf(vintageId), reviews.get(0));
                    }
                }
                wineAdapter.d_3.b();
            }

            @Override
            public void onFailure(c.b_2<Map<Long, List<ReviewBackend>>> call, Throwable t) {
                // Do nothing
            }
        });
    }
}
