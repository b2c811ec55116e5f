/*
 * Bundles vintages with lists of wine ids and user ids and a raw Class value, all final; the
 * constructor takes wine ids first and vintages third, in a different order from the fields.
 */
package com.android.vivino.jobqueue.payloads;

import com.android.vivino.databasemanager.vivinomodels.Vintage;

import java.util.List;

public final class VintageIdsPayload {
    public final List<Vintage> vintages;
    public final List<Long> userIds;
    public final List<Long> wineIds;
    public final Class type;
    public VintageIdsPayload(List<Long> aWineIds, List<Long> aUserIds, List<Vintage> aVintages, Class aType) {
        vintages = aVintages;
        userIds = aUserIds;
        wineIds = aWineIds;
        type = aType;
    }
}
