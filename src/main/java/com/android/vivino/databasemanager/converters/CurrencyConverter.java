/*
 * Maps java.util.Currency to its ISO 4217 code and back. The convertTo methods only delegate to
 * fromCode and toCode, and a null currency gives a null code.
 */
package com.android.vivino.databasemanager.converters;

import java.util.Currency;

public final class CurrencyConverter {

    public static Currency fromCode(String currencyCode) {
        Currency currency;

        try {
            currency = Currency.getInstance(currencyCode);
        } catch (IllegalArgumentException e) {
            // An unrecognized code such as "XYZ" falls back to US dollars instead of failing the
            // read.
            currency = Currency.getInstance("USD");
        }

        return currency;
    }

    public static String toCode(Currency currency) {
        return (currency == null) ? null : currency.getCurrencyCode();
    }

    public static Currency convertToEntityProperty(String currencyCode) {
        return fromCode(currencyCode);
    }

    public static String convertToDatabaseValue(Currency currency) {
        return toCode(currency);
    }

}
