package com.android.vivino.jsonModels;

import java.util.List;

/**
 * The merchants that sell a vintage, each with its prices.
 */
public class MerchantCheckoutPricesAndAvailability {
    public long vintage_id;
    public List<MerchantWithCheckoutPrices> merchants_with_prices;
}
