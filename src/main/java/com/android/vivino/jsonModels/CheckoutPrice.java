/*
 * Holds one checkout price: its ids, a link, a message, a currency and amount, and a boxed
 * discount-from price that may be null.
 */
package com.android.vivino.jsonModels;

import java.io.Serializable;
import java.util.Currency;

public class CheckoutPrice implements Serializable {
    public long id;
    public long bottle_type_id;
    public String url;
    public String message;
    public Currency currency;
    public float amount;
    public Float discount_from_price;
}
