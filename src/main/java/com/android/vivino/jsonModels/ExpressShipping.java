package com.android.vivino.jsonModels;

import java.util.Currency;

/**
 * The price of express shipping in a country.
 */
public class ExpressShipping {
    public String country_code;
    public float price;
    public Currency currency_code;
}
