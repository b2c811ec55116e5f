/*
 * Pages a list by a cursor value instead of a page number. The parent's scroll checks call
 * loadNextPage, which passes the stored cursor to the callback. updateCursor must follow each
 * response, and an empty batch ends paging.
 */
package com.soltator.android.views;

import android.os.Bundle;

public final class CursorScrollListener extends PagingScrollListener {

    private long cursor;

    public CursorScrollListener(PageLoadCallback callback, Bundle savedInstanceState) {
        super(callback, savedInstanceState);
    }

    @Override
    protected final boolean shouldLoadMore(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Any non-empty list can start a load here, while the parent needs at least a full page of
        // items.
        return !loading && !lastPage && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0 && totalItemCount > 0;
    }

    @Override
    protected final void loadNextPage() {
        loading = true;
        callback.loadPage(cursor);
    }

    public final void updateCursor(int returnedItems, long newCursor) {
        if (returnedItems == 0) {
            lastPage = true;
        }

        this.cursor = newCursor;
        loading = false;
    }
}
