package com.android.vivino.jsonModels;

import com.android.vivino.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One line of an order: the vintage, how many units, at what price.
 */
public class PurchaseItem implements Serializable {
    public long id;
    public long price_id;
    public int unit_count;
    public BigDecimal unit_price;
    public BigDecimal total_amount;
    public VintageBackend vintage;
    /** The photo the user took of the bottle, if any. */
    public String seen_image;
}
