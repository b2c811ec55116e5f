/*
 * Holds an immutable long id; the vintages list and boxed wine id start null, since the
 * constructor sets only the id.
 */
package com.android.vivino.jobqueue.payloads;

import com.android.vivino.databasemanager.vivinomodels.Vintage;

import java.util.List;

public final class VintageSyncPayload {
    public final long id;
    public List<Vintage> vintages;
    public Long wineId;
    public VintageSyncPayload(long aId) {
        id = aId;
    }
}
