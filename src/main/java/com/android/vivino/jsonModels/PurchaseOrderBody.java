package com.android.vivino.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The order sent when a cart is checked out. seen_total is the total the user saw; the server
 * refuses the order when the cart's total differs.
 */
public class PurchaseOrderBody implements Serializable {
    public Shipping shipping = new Shipping();
    public Billing payment = new Billing();
    public String coupon_code;
    public String shipping_instructions;
    public BigDecimal seen_total;
    public boolean assume_express_shipping;
    public VintageSubstitute allows_vintage_upgrade;

    /**
     * What the merchant may do when the ordered vintage is out of stock.
     */
    public enum VintageSubstitute {
        Cancel,
        Upgrade,
        Any
    }
}
