/*
 * Stores prices the backend sends, through the shared price DAO.
 */
package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.restmanager.vivinomodels.PriceBackend;

public class PriceHelper {

    private PriceHelper() {
    }

    /**
     * Stores the price and returns its row id.
     */
    public static Long savePrice(final PriceBackend price) {
        long id = SoltatorDatabaseHelper.priceDao.insertOrReplace(price);
        // Detaching drops the object from the DAO's identity cache, so later loads of this id read
        // the row anew.
        SoltatorDatabaseHelper.priceDao.detach(price);
        return id;
    }
}
