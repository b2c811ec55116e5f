/*
 * Builds a sorted list of Java Currency objects from the currency codes stored in the local
 * database. Sorting uses display names in the given locale where that branch applies and currency
 * codes otherwise.
 */
package com.android.vivino.jsonModels;

import android.os.Build;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.DbCurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class DbCurrencyHelper {

    private DbCurrencyHelper() {
    }

    public static ArrayList<Currency> getCurrenciesList(final Locale locale) {
        List<DbCurrency> dbCurrencies = SoltatorDatabaseHelper.dbCurrencyDao.loadAll();

        ArrayList<Currency> currencies = new ArrayList<>();
        for (DbCurrency currency : dbCurrencies) {
            // Currency.getInstance throws IllegalArgumentException for a code that is not a valid
            // ISO 4217 code, which aborts building the whole list.
            currencies.add(Currency.getInstance(currency.getCode().toString()));
        }

        Collections.sort(currencies, new Comparator<Currency>() {
            @Override
            public int compare(Currency lhs, Currency rhs) {
                // Locale display names are used only from API level 19; earlier devices sort by
                // the three-letter code, for example EUR before USD.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return lhs.getDisplayName(locale).compareTo(rhs.getDisplayName(locale));
                } else {
                    return lhs.getCurrencyCode().compareTo(rhs.getCurrencyCode());
                }
            }
        });

        return currencies;
    }
}
