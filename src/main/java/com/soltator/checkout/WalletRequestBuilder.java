/*
 * Builds the masked and full wallet requests for the Google Play services wallet API from a
 * backend cart. Both paths turn the cart's total, shipping and tax amounts into line items and sum
 * those items into a total string with two decimal places. The masked request also carries Stripe
 * tokenization parameters, the merchant name and the allowed shipping country. The full request
 * reuses the same items and total, and adds a coupon line when one is given.
 */
package com.soltator.checkout;

import android.text.TextUtils;
import android.util.Log;

import com.android.vivino.MainApplication;
import com.android.vivino.jsonModels.Coupon;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.google.android.gms.identity.intents.model.CountrySpecification;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Creates Android Pay request objects
 */
public class WalletRequestBuilder {
    private static final String TAG = WalletRequestBuilder.class.getSimpleName();

    /**
     * Private, so the class is used only through its static methods.
     */
    private WalletRequestBuilder() {
    }

    public static MaskedWalletRequest buildMaskedWalletRequest(CartBackend cart, String publishableKey, String stripeVersion) {
        // Payment tokens are set up for the Stripe gateway, using the publishable key and Stripe
        // version that the caller supplies.
        PaymentMethodTokenizationParameters tokenizationParameters =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(1)
                        .addParameter("gateway", "stripe")
                        .addParameter("stripe:publishableKey", publishableKey)
                        .addParameter("stripe:version", stripeVersion)
                        .build();
        // The total is summed from the line items rather than read from the cart, so any amount
        // left out of the items is left out of the total as well.
        List<LineItem> lineItems = buildLineItems(cart);
        String total = calculateTotal(lineItems);

        // A missing merchant or a blank name gives an empty merchant name, and a missing country
        // gives an empty country code. The country is upper-cased with Locale.ENGLISH so the
        // result does not depend on the device locale. cart.currency is used without a null check
        // and must be set.
        MaskedWalletRequest.Builder maskedWalletRequest = MaskedWalletRequest
                .newBuilder()
                .setMerchantName(cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName()) ?
                        cart.merchant.getName() :
                        "")
                .setPhoneNumberRequired(true)
                .setShippingAddressRequired(true)
                .setCurrencyCode(cart.currency.getCurrencyCode())
                .setEstimatedTotalPrice(total)
                .addAllowedCountrySpecificationForShipping(new CountrySpecification(cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getCountry()) ?
                        cart.merchant.getCountry().toUpperCase(Locale.ENGLISH) : ""))
                .setCart(Cart.newBuilder()
                        .setCurrencyCode(cart.currency.getCurrencyCode())
                        .setTotalPrice(total)
                        .setLineItems(lineItems)
                        .build())
                .setPaymentMethodTokenizationParameters(tokenizationParameters);

        return maskedWalletRequest.build();
    }

    private static List<LineItem> buildLineItems(CartBackend cart) {
        // Null amounts count as zero, and only amounts above zero become line items, so an empty
        // or all-zero cart yields no items and a total of 0.00.
        BigDecimal totalPrice = cart.total_amount == null ? new BigDecimal(0) : cart.total_amount;
        BigDecimal shippingPrice = cart.shipping_amount == null ? new BigDecimal(0) : cart.shipping_amount;
        BigDecimal taxPrice = cart.tax_amount == null ? new BigDecimal(0) : cart.tax_amount;

        List<LineItem> lineItems = new ArrayList<>();

        if (totalPrice.doubleValue() > 0) {
            String price = com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(totalPrice.doubleValue(), cart.currency, MainApplication.locale);
            // The cart total becomes a single item with quantity 1, using the same formatted
            // string as both unit price and total price.
            lineItems.add(LineItem.newBuilder()
                    .setCurrencyCode(cart.currency.getCurrencyCode())
                    .setDescription("Soltator purchase")
                    .setQuantity("1")
                    .setUnitPrice(price)
                    .setTotalPrice(price).build());
        }

        // Shipping and tax are separate items added on top of the cart total: a total of 20,
        // shipping of 5 and tax of 1.60 sum to 26.60 in calculateTotal.
        if (shippingPrice.doubleValue() > 0) {
            String price = com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(shippingPrice.doubleValue(), cart.currency, MainApplication.locale);
            // The shipping and tax items carry different role values and set no quantity or unit
            // price.
            lineItems.add(LineItem.newBuilder()
                    .setCurrencyCode(cart.currency.getCurrencyCode())
                    .setDescription(MainApplication.getAppContext().getString(R.string.shipping))
                    .setRole(2)
                    .setTotalPrice(price)
                    .build());
        }

        if (taxPrice.doubleValue() > 0) {
            String price = com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(taxPrice.doubleValue(), cart.currency, MainApplication.locale);
            lineItems.add(LineItem.newBuilder()
                    .setCurrencyCode(cart.currency.getCurrencyCode())
                    .setDescription(MainApplication.getAppContext().getString(R.string.tax))
                    .setRole(1)
                    .setTotalPrice(price)
                    .build());
        }

        return lineItems;
    }

    private static String calculateTotal(List<LineItem> items) {
        BigDecimal total = BigDecimal.ZERO;

        // Prices were formatted as currency strings, so they are parsed back with a currency
        // format for the same locale, switched to each item's currency so that its symbol is
        // recognised.
        NumberFormat format = NumberFormat.getCurrencyInstance(MainApplication.locale);

        for (LineItem lineItem : items) {
            format.setCurrency(Currency.getInstance(lineItem.getCurrencyCode()));
            Log.d(TAG, "currency code: " + lineItem.getCurrencyCode());
            Log.d(TAG, "total price: " + lineItem.getTotalPrice());
            Log.d(TAG, "quantity: " + lineItem.getQuantity());
            try {
                // The unit price times quantity path runs only for items without a total price;
                // every item built by buildLineItems has one.
                if (lineItem.getTotalPrice() == null) {
                    total = total.add(new BigDecimal("" + format.parse(lineItem.getUnitPrice())).multiply(new BigDecimal(lineItem.getQuantity())));
                } else {
                    total = total.add(new BigDecimal("" + format.parse(lineItem.getTotalPrice())));
                }
            } catch (ParseException e) {
                // A price that fails to parse is logged and adds nothing to the total, and the
                // loop continues with the next item.
                Log.e(TAG, "ParseException", e);
            }
        }

        // round to 2 digits after comma and set rounding mode to round half even
        return total.setScale(2, RoundingMode.HALF_EVEN).toString();
    }

    public static FullWalletRequest buildFullWalletRequest(CartBackend cart, String transactionId, Coupon coupon) {
        List<LineItem> lineItems = buildLineItems(cart);
        // The total is taken before the coupon line is added, so the cart total sent here does not
        // include the coupon amount.
        String total = calculateTotal(lineItems);

        if (coupon != null) {
            // coupon.total_amount must be non-null whenever a coupon is passed.
            lineItems.add(LineItem.newBuilder()
                    .setCurrencyCode(cart.currency.getCurrencyCode())
                    .setDescription(MainApplication.getAppContext().getString(R.string.coupon_discount_message))
                    .setTotalPrice(com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(coupon.total_amount.doubleValue(), cart.currency, MainApplication.locale))
                    .build());
        }

        // transactionId is passed through unchanged as the Google transaction id of the full
        // request.
        return FullWalletRequest.newBuilder()
                .setGoogleTransactionId(transactionId)
                .setCart(Cart.newBuilder()
                        .setCurrencyCode(cart.currency.getCurrencyCode())
                        .setTotalPrice(total)
                        .setLineItems(lineItems)
                        .build())
                .build();
    }
}
