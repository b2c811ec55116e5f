/*
 * Robolectric tests of PagingScrollListener and CursorScrollListener, driven by direct calls
 * instead of real scrolling. listOf builds a 100 by 100 px RecyclerView whose rows are 10 px tall,
 * so ten rows show at once. Each page or cursor the listener asks for is recorded in requested,
 * which lets the tests check that nothing is requested while a page is loading, that a listener
 * rebuilt from saved state continues where the old one was, and that paging stops after a short or
 * empty page.
 */
package com.soltator.android.views;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagingScrollListenerTest {

    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private final List<Long> requested = new ArrayList<>();

    private static RecyclerView listOf(final int items) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Rows 10 px tall in a 100 px list give ten visible rows, for example positions 0
                // to 9 of 20 before scrolling.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        layOut(list);
        return list;
    }

    /**
     * Measuring and laying out again is needed after scrollToPosition, or the layout manager keeps
     * reporting the old visible rows.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
    }

    @Test
    public void pagesUntilAShortPageAndKeepsItsStateThroughSaveState() {
        PagingScrollListener.PageLoadCallback callback = new PagingScrollListener.PageLoadCallback() {
            @Override
            public void loadPage(long page) {
                requested.add(page);
            }
        };
        // A null state starts paging at page 0.
        PagingScrollListener listener = new PagingScrollListener(callback, null);
        RecyclerView list = listOf(20);
        listener.onScrolled(list, 0, 0);          // rows 0-9 of 20 show: not at the end yet
        list.scrollToPosition(19);
        layOut(list);
        listener.onScrolled(list, 0, 10);         // the end shows: page 0
        listener.onScrolled(list, 0, 10);         // still loading: no second request
        // A full page of 20 frees the listener for the next page.
        listener.onPageLoaded(20);
        // Called with the first visible row, the visible count and the total, in that order: 30 +
        // 10 = 40 means the last row shows, so page 1 is asked for.
        listener.onScroll(null, 30, 10, 40);      // page 1
        assertEquals(Arrays.asList(0L, 1L), requested);

        Bundle state = new Bundle();
        listener.saveState(state);
        PagingScrollListener restored = new PagingScrollListener(callback, state);
        restored.onScroll(null, 30, 10, 40);      // the restored list goes on at page 1
        listener.onPageLoaded(12);                // a short page is the last
        listener.onScroll(null, 42, 10, 52);
        // State is saved again after the short page, so the listener built from it requests
        // nothing more; that gives 0, 1, and the restored listener's 1.
        listener.saveState(state);
        new PagingScrollListener(callback, state).onScroll(null, 42, 10, 52);
        assertEquals(Arrays.asList(0L, 1L, 1L), requested);
    }

    @Test
    public void cursorPagesLoadedAtOnceLeaveItFreeAndAnEmptyPageEndsIt() {
        // A one-element array lets the anonymous callback reach the listener that is still being
        // constructed.
        final CursorScrollListener[] listener = new CursorScrollListener[1];
        listener[0] = new CursorScrollListener(new PagingScrollListener.PageLoadCallback() {
            @Override
            public void loadPage(long cursor) {
                requested.add(cursor);
                // answers at once: five items, then none
                listener[0].updateCursor(cursor < 10 ? 5 : 0, cursor + 5);
            }
        }, null);
        listener[0].onScroll(null, 0, 3, 4);      // not at the end
        for (int i = 0; i < 4; i++) {
            // With 3 of 4 rows visible from row 1, the end shows on every call. The callback
            // answers inside loadPage, so the next call may load again: cursors 0 and 5 each
            // return five items, cursor 10 returns none and ends paging, and the fourth call asks
            // for nothing.
            listener[0].onScroll(null, 1, 3, 4);  // a short list pages by cursor
        }
        assertEquals(Arrays.asList(0L, 5L, 10L), requested);
    }
}
