package com.soltator.android.wineexplorer.models;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * One wine shown by the explorer: a vintage kept in the local database.
 */
public class WineExplorerItem {

    public final long vintageId;
    public Vintage vintage;

    public WineExplorerItem(Vintage vintage) {
        this.vintageId = vintage.getId();
        this.vintage = vintage;
    }

    /**
     * Reads every item's vintage again from the local database.
     */
    public static void refreshAll(List<WineExplorerItem> items) {
        for (WineExplorerItem item : items) {
            item.vintage = SoltatorDatabaseHelper.vintageDao.load(item.vintageId);
        }
    }
}
