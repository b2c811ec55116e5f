package com.android.vivino.jsonModels;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * The server's calculation for a number of units of one price: the quantity that can be
 * ordered (the merchant's minimum and increment applied) and what it costs.
 */
public class VCPriceCalculation {
    public long price_id;
    public int quantity;
    public BigDecimal unit_price;
    public BigDecimal subtotal_amount;
    public BigDecimal shipping_amount;
    public BigDecimal tax_amount;
    public BigDecimal total_amount;
    public Currency currency;
}
