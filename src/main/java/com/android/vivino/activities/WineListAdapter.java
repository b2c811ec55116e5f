package com.android.vivino.activities;

import android.support.v7.widget.RecyclerView;

import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;

import org.greenrobot.essentials.ObjectCache;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A list of vintages shown in a band, with the band's name for tracking and, when friends'
 * reviews are on, the first friend review of each vintage from the shared cache.
 */
public abstract class WineListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** First friend review per vintage id, kept for a day. */
    public static final ObjectCache<Long, ReviewBackend> reviewCache = new ObjectCache<>(ObjectCache.ReferenceType.STRONG, 500, TimeUnit.DAYS.toMillis(1));

    public boolean friendsReviews;
    public String bandType;
    public final List<Vintage> vintages;

    protected WineListAdapter(List<Vintage> vintages) {
        this.vintages = vintages;
    }

    public void add(Vintage vintage) {
        vintages.add(vintage);
    }

    public void addAll(Collection<Vintage> added) {
        vintages.addAll(added);
    }

    public void clear() {
        vintages.clear();
    }

    /** The vintage at a position, or null outside the list. */
    public Vintage getVintage(int position) {
        return (position >= 0 && position < vintages.size()) ? vintages.get(position) : null;
    }

    /** The cached friend review of a vintage when friends' reviews are shown, else null. */
    protected ReviewBackend getFriendReview(Vintage vintage) {
        return friendsReviews ? reviewCache.get(vintage.getId()) : null;
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }
}
