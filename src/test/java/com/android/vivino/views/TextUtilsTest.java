/*
 * Checks TextUtils.avgPriceFormatter and avgPriceFormatterWithZeroes by parsing their output back
 * with the locale's own currency NumberFormat. For four locale and currency pairs the parsed value
 * must equal the original amount, and three exact US strings pin down the output format.
 */
package com.android.vivino.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsTest {

    private static double parse(String price, Currency currency, Locale locale) throws Exception {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        // setCurrency makes the parser expect the given currency's symbol instead of the locale's
        // default one.
        format.setCurrency(currency);
        return format.parse(price).doubleValue();
    }

    @Test
    public void pricesRoundTripThroughTheLocalesCurrencyParser() throws Exception {
        Object[][] cases = {
                {Locale.US, "USD"}, {new Locale("da", "DK"), "DKK"}, {Locale.GERMANY, "EUR"}, {Locale.JAPAN, "JPY"}};
        for (Object[] c : cases) {
            Locale locale = (Locale) c[0];
            Currency currency = Currency.getInstance((String) c[1]);
            // A currency with no minor unit, such as JPY with 0 default fraction digits, gets the
            // whole price 1234, since 1234.5 would not survive formatting. The others use 1234.5.
            double price = currency.getDefaultFractionDigits() == 0 ? 1234 : 1234.5;
            assertEquals(price, parse(TextUtils.avgPriceFormatterWithZeroes(price, currency, locale), currency, locale), 0.001);
            assertEquals(price, parse(TextUtils.avgPriceFormatter(price, currency, locale), currency, locale), 0.001);
            // A whole amount without zeroes must still parse back to 25 in every locale.
            assertEquals(25, parse(TextUtils.avgPriceFormatter(25, currency, locale), currency, locale), 0.001);
        }
        // Without zeroes a whole USD amount drops its decimals ($25) while 9.95 keeps them; the
        // zeroes variant gives $25.00.
        assertEquals("$25", TextUtils.avgPriceFormatter(25, Currency.getInstance("USD"), Locale.US));
        assertEquals("$25.00", TextUtils.avgPriceFormatterWithZeroes(25, Currency.getInstance("USD"), Locale.US));
        assertEquals("$9.95", TextUtils.avgPriceFormatter(9.95, Currency.getInstance("USD"), Locale.US));
    }
}
