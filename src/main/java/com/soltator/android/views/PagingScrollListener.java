/*
 * Detects when a ListView or RecyclerView has been scrolled to its last item and asks a callback
 * for the next page. Both scroll entry points feed shouldLoadMore, and loadNextPage sets loading
 * so that repeated scroll events send only one request. The caller must then report the result
 * through onPageLoaded or onItemCountLoaded, which advance the page and clear loading.
 * clearLoading, reset, saveState and the constructor cover failure, refresh and restore.
 */
package com.soltator.android.views;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

public class PagingScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    /**
     * Page size: a page shorter than this, or a total below it, is treated as the end of the data.
     */
    private static final int RESULTS_PER_PAGE = 20;

    public interface PageLoadCallback {
        public void loadPage(long cursor);
    }

    private int currentPage;
    protected boolean loading;
    protected boolean lastPage;
    protected final PageLoadCallback callback;

    public PagingScrollListener(PageLoadCallback callback, Bundle savedInstanceState) {
        this.callback = callback;

        if (savedInstanceState != null && savedInstanceState.containsKey("arg_current_page")) {
            currentPage = savedInstanceState.getInt("arg_current_page");
            lastPage = savedInstanceState.getBoolean("arg_is_last_page");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (shouldLoadMore(visibleItemCount, totalItemCount, firstVisibleItem)) {
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Layout managers that are not LinearLayoutManager leave this at 0, so a load then needs
        // every item to be an attached child.
        int firstVisibleItem = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        }

        int totalItemCount = layoutManager.getItemCount();
        int visibleItemCount = layoutManager.getChildCount();

        if (shouldLoadMore(visibleItemCount, totalItemCount, firstVisibleItem)) {
            loadNextPage();
        }
    }

    protected boolean shouldLoadMore(int visibleItemCount, int totalItemCount, int firstVisibleItem) {
        // Example: 10 visible items starting at position 30 out of 40 gives 40 >= 40, so a load
        // starts; a list of fewer than 20 items never loads more.
        return !loading && !lastPage && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= RESULTS_PER_PAGE;
    }

    protected void loadNextPage() {
        loading = true;
        callback.loadPage(currentPage);
    }

    public final void onItemCountLoaded(int itemCount) {
        // Ceiling division: 45 items give 2 full pages plus a remainder, so 3. If currentPage is
        // 2, that third page was just loaded and is marked as the last.
        int pages = itemCount / RESULTS_PER_PAGE;
        if (itemCount % RESULTS_PER_PAGE > 0) {
            pages++;
        }
        if (pages == currentPage + 1) {
            lastPage = true;
        }
        currentPage++;
        loading = false;
    }
    
    public final void onPageLoaded(int numItems){
        if (numItems < RESULTS_PER_PAGE) {
            lastPage = true;
        }
        
        currentPage++;
        loading = false;
    }

    public final void clearLoading() {
        loading = false;
    }

    public final void reset() {
        loading = false;
        lastPage = false;
        currentPage = 0;
    }

    public final void saveState(Bundle outState){
        // Page 0 is the default, so nothing is stored, and the constructor's containsKey check
        // then leaves the fields unchanged.
        if (currentPage != 0) {
            outState.putInt("arg_current_page", currentPage);
            outState.putBoolean("arg_is_last_page", lastPage);
        }
    }
}
