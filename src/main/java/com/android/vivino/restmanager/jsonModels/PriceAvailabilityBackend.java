package com.android.vivino.restmanager.jsonModels;

import com.android.vivino.databasemanager.vivinomodels.MarketPrice;
import com.android.vivino.restmanager.vivinomodels.PriceBackend;

/**
 * Price and availability of one vintage.
 */
public class PriceAvailabilityBackend {

    /**
     * The vintage this entry is for, sent as an object holding its id.
     */
    public static class VintageReference {
        public long id;
    }

    public VintageReference vintage;

    public PriceBackend price;

    public MarketPrice market_price;
}
