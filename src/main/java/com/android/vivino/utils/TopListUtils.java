package com.android.vivino.utils;

import com.android.vivino.restmanager.vivinomodels.TopListBackend;

import java.util.Iterator;
import java.util.List;

/**
 * Readies top lists from the server for showing.
 */
public final class TopListUtils {

    private TopListUtils() {
    }

    /** Drops, in place, the entries that can't be shown or fetched: null ones and those without id. */
    public static void prepare(List<TopListBackend> topLists) {
        for (Iterator<TopListBackend> it = topLists.iterator(); it.hasNext(); ) {
            final TopListBackend topList = it.next();
            if (topList == null || topList.getId() == null) {
                it.remove();
            }
        }
    }
}
