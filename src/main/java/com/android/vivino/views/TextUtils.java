package com.android.vivino.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers: prices in the locale's currency format (parseable back with
 * NumberFormat.getCurrencyInstance for the same locale and currency), dates, strings of another
 * locale, HTML-styled strings and links.
 */
public final class TextUtils {

    private TextUtils() { }

    /**
     * The price in the locale's currency format, without decimals when it is a whole amount, for
     * example "$25" and "$25.50" in the US.
     */
    public static String avgPriceFormatter(double price, Currency currency, Locale locale) {
        NumberFormat format = currencyFormat(currency, locale);
        if (price == Math.rint(price)) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        return format.format(price);
    }

    /** The price in the locale's currency format with all the currency's decimals, e.g. "$25.00". */
    public static String avgPriceFormatterWithZeroes(double price, Currency currency, Locale locale) {
        return currencyFormat(currency, locale).format(price);
    }

    private static NumberFormat currencyFormat(Currency currency, Locale locale) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale != null ? locale : Locale.getDefault());
        if (currency != null) {
            format.setCurrency(currency);
            format.setMinimumFractionDigits(Math.max(currency.getDefaultFractionDigits(), 0));
            format.setMaximumFractionDigits(Math.max(currency.getDefaultFractionDigits(), 0));
        }
        return format;
    }

    /** The date in the default locale's long date format; an empty string for no date. */
    public static String formatDate(Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }

    /** The string resource as the given locale has it, whatever the device language. */
    public static String getLocaleStringResource(Locale locale, int resourceId, Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources().getString(resourceId);
    }

    /** A string with HTML styling (bold, links, line breaks) as styled text. */
    @SuppressWarnings("deprecation")
    public static Spanned getFormattedText(String text) {
        return Html.fromHtml(text == null ? "" : text);
    }

    /**
     * Draws the links in the text view's text without an underline; they stay links. The view's
     * text becomes a Spannable copy.
     */
    public static void checkUnderline(TextView textView) {
        Spannable text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
