/*
 * Bundles vintages, wine ids, user ids and a raw Class value with checkout prices held in a
 * LongSparseArray keyed by long; all five references are final and stored as given.
 */
package com.android.vivino.jobqueue.payloads;

import android.support.v4.util.LongSparseArray;

import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.jsonModels.CheckoutPrice;

import java.util.List;

public final class VintagePricesPayload {
    public final List<Vintage> vintages;
    public final List<Long> userIds;
    public final List<Long> wineIds;
    public final Class type;
    public final LongSparseArray<CheckoutPrice> prices;
    /**
     * Arguments arrive as wine ids, user ids, vintages, prices and then the Class, which differs
     * from the field order, so callers must match this signature order.
     */
    public VintagePricesPayload(List<Long> aWineIds, List<Long> aUserIds, List<Vintage> aVintages,
                                LongSparseArray<CheckoutPrice> aPrices, Class aType) {
        vintages = aVintages;
        userIds = aUserIds;
        wineIds = aWineIds;
        prices = aPrices;
        type = aType;
    }
}
