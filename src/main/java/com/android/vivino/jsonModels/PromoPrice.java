/*
 * A promo's sale price and its retail price, in one currency.
 */
package com.android.vivino.jsonModels;

import java.io.Serializable;
import java.util.Currency;

public class PromoPrice implements Serializable {
    public float price;
    public float retail_price;
    public Currency currency_code;
}
