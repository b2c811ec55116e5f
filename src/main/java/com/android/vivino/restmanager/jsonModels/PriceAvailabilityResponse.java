package com.android.vivino.restmanager.jsonModels;

import java.util.Map;

/**
 * Price and availability per vintage, keyed by the vintage id.
 */
public class PriceAvailabilityResponse {
    public Map<Long, PriceAvailabilityBackend> vintages;
}
