/*
 * Base for market list cards that plug into a multi-view-type RecyclerView adapter as data
 * binders. The adapter's create and bind calls are routed to the subclass's onCreateViewHolder and
 * onBindViewHolder. A card shows no rows until expand is called, and none again after reset. It
 * also collects the vintage ids found in carts so those vintages can be dropped from lists. A
 * shared helper fetches friends' reviews for vintages not yet cached and then redraws a wine list.
 */
package com.soltator.android.marketsection.intro;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.restmanager.vivinomodels.CartItemBackend;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;
import com.android.vivino.activities.WineListAdapter;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.config.FeatureFlags;
import com.soltator.android.marketsection.MarketSection;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MarketBaseCard<T extends RecyclerView.ViewHolder> extends DataBinder<T> implements CardLifecycle {

    /**
     * Set by expand and cleared by reset; getItemCount reads it to decide whether the card has
     * rows.
     */
    public boolean expanded;
    /**
     * Set by activate and cleared by reset.
     */
    protected boolean active;
    /** True from onDetach until the next onAttach: the host's view is gone, so late answers are dropped. */
    protected boolean destroyed;

    /**
     * Vintage ids collected by addCartItems; a set, so a vintage seen in several carts is stored
     * once.
     */
    private Set<Long> cartVintageIds = new HashSet<Long>();
    /**
     * Kept so the card can send row change notices and look up its own adapter positions.
     */
    private final DataBindAdapter cardAdapter;

    public MarketBaseCard(DataBindAdapter cardAdapter) {
        super(cardAdapter);
        this.cardAdapter = cardAdapter;
    }

    protected abstract int getCardCount();

    public abstract T onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(T holder, int position);

    /**
     * Final, so every card goes through the subclass hooks onCreateViewHolder and
     * onBindViewHolder.
     */
    @Override
    public final T newViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @Override
    public final void bindViewHolder(T holder, int position) {
        onBindViewHolder(holder, position);
    }

    /**
     * Does nothing by default; cards with data to fetch override it.
     */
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
        destroyed = false;
    }

    public void refresh() {
        // no-op
    }

    public void onDetach() {
        destroyed = true;
    }

    @Override
    public final void reset() {
        active = false;
        expanded = false;
    }

    @Override
    public final int getItemCount() {
        // An unexpanded card reports zero rows, so it takes no space in the list; a one-row card
        // counts 0 before expand and 1 after.
        return expanded ? getCardCount() : 0;
    }

    /**
     * Tells the list that this card's row at the given adapter position is gone; call it after
     * reset, so the card already counts no rows.
     */
    protected final void removeCard(final int position) {
        // A negative position falls back to a full list refresh.
        if (position < 0) {
            cardAdapter.notifyDataSetChanged();
        } else {
            cardAdapter.notifyItemRemoved(position);
        }
    }

    final int positionOf(final int subPosition) {
        // Maps a row index inside this card to its position in the whole adapter; positionOf(0) is
        // the card's first row.
        return cardAdapter.getPosition(this, subPosition);
    }

    public final void addCartItems(final CartBackend cart) {
        // A null cart or item list adds nothing; ids from successive carts accumulate in the set.
        if ((cart == null) || (cart.items == null)) {
            return;
        }

        for (CartItemBackend item : cart.items) {
            cartVintageIds.add(item.vintage.getId());
        }
    }

    public final List<Vintage> filterOwnedVintages(final List<Vintage> vintages) {
        // Returns the same list object, changed in place; a null or empty list, or no cart ids,
        // returns it untouched.
        if ((vintages == null) || vintages.isEmpty() || cartVintageIds.isEmpty()) {
            return vintages;
        }

        for (int i = 0, s = vintages.size(); i < s; i++) {
            final Vintage vintage = vintages.get(i);
            if (cartVintageIds.contains(vintage.getId())) {
                // After a removal the next element shifts into slot i, so i and the size s step
                // back to test it. Example: [A, B, C] with B in a cart removes B at i=1, then i
                // returns to 1 with s=2 and checks C.
                vintages.remove(i);
                i--;
                s--;
            }
        }
        return vintages;
    }

    public static final void showFriendsReviews(final WineListAdapter wineAdapter, final List<Vintage> vintages) {
        // Runs only when the feature flag value is 1 and both arguments are non-null.
        if ((FeatureFlags.getValue(FeatureFlags.Feature.market_show_friends_reviews) != 1L) || (wineAdapter == null) || (vintages == null)) {
            return;
        }
        // Set before any fetch, even when every vintage is already cached.
        wineAdapter.friendsReviews = true;

        final StringBuilder vintageIdsNotInCache = new StringBuilder();
        if (!vintages.isEmpty()) {
            for (final Vintage vintage : vintages) {
                // Only vintages missing from the shared review cache are requested.
                if (!WineListAdapter.reviewCache.containsKey(vintage.getId())) {
                    vintageIdsNotInCache.append(vintage.getId());
                    vintageIdsNotInCache.append(",");
                }
            }
        }

        // Nothing to fetch when the list is empty or all ids are cached.
        if (vintageIdsNotInCache.length() <= 0) {
            return;
        }

        // Drops the trailing comma: ids 5 and 9 give "5,9," and the query "5,9".
        final String vintagesQuery = vintageIdsNotInCache.substring(0, vintageIdsNotInCache.length() - 1);
        final Call<Map<Long, List<ReviewBackend>>> request = ApiClient.getInstance().service.getReviewsForVintages(vintagesQuery);
        request.enqueue(new Callback<Map<Long, List<ReviewBackend>>>() {
            @Override
            public void onResponse(Call<Map<Long, List<ReviewBackend>>> call, Response<Map<Long, List<ReviewBackend>>> response) {
                final Map<Long, List<ReviewBackend>> responseBody = response.body();
                // A failed or empty response leaves the cache and adapter unchanged.
                if (!response.isSuccessful() || (responseBody == null)) {
                    return;
                }
                for (final long vintageId : responseBody.keySet()) {
                    final List<ReviewBackend> reviews = responseBody.get(vintageId);
                    if ((reviews == null) || reviews.isEmpty()) {
                        // Do nothing
                    } else {
                        // Only the first review in each list is cached for a vintage; vintages
                        // with no reviews get no entry.
                        WineListAdapter.reviewCache.put(Long.valueOf(vintageId), reviews.get(0));
                    }
                }
                // Redraws the wine list once, after all answers are cached.
                wineAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
                // Do nothing
            }
        });
    }
}
