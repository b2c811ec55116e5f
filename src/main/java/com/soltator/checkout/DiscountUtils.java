/*
 * Decides whether a merchant's prices should be shown as discounted, split by merchant kind.
 * hasVcDiscount covers merchants with status 3 in the user's preferred country, and hasPpcDiscount
 * covers every other merchant with a known country. Both first read their own feature flag, then
 * apply the same local-merchant test that MerchantPriceGroups uses, and finally hand the price
 * list to hasDiscountedPrice.
 */
package com.soltator.checkout;

import com.android.vivino.MainApplication;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.jsonModels.MerchantWithCheckoutPrices;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.settings.FeatureFlag;

import java.util.Iterator;
import java.util.List;

public class DiscountUtils {

    public static final String TAG = DiscountUtils.class.getSimpleName();

    public static boolean hasVcDiscount(MerchantWithCheckoutPrices merchantWithPrices) {
        // A flag value of 1, which is also the default passed here, enables the check; any other
        // value makes the method return false.
        boolean hasDiscount = MainApplication.getFeatureFlags().getInt(FeatureFlag.SHOW_DISCOUNTED_PRICES_FOR_VC,1)==1;
        if (hasDiscount && merchantWithPrices.merchant != null && merchantWithPrices.merchant.getCountry() != null) {
            // The country preference, defaulting to "us", must equal the merchant's country string
            // exactly for the merchant to count as local.
            String country = ApiClient.getInstance().getPreferences().getString("pref_key_country", "us");
            if (merchantWithPrices.merchant.getStatus() == 3
                    && country.equals(merchantWithPrices.merchant.getCountry())) {
                hasDiscount = hasDiscountedPrice(merchantWithPrices.prices);
            }else{
                hasDiscount = false;
            }
        }else{
            hasDiscount = false;
        }
        return hasDiscount;
    }

    public static boolean hasPpcDiscount(MerchantWithCheckoutPrices merchantWithPrices) {
        boolean hasDiscount = MainApplication.getFeatureFlags().getInt(FeatureFlag.SHOW_DISCOUNTED_PRICES_FOR_PPC,1)==1;
        if (hasDiscount && merchantWithPrices.merchant != null && merchantWithPrices.merchant.getCountry() != null) {
            String country = ApiClient.getInstance().getPreferences().getString("pref_key_country", "us");
            // This is the exact inverse of the test in hasVcDiscount, so for any one merchant at
            // most one of the two methods can return true.
            if (merchantWithPrices.merchant.getStatus() != 3
                    || !country.equals(merchantWithPrices.merchant.getCountry())) {
                hasDiscount = hasDiscountedPrice(merchantWithPrices.prices);
            }else{
                hasDiscount = false;
            }
        }else{
            hasDiscount = false;
        }
        return hasDiscount;
    }

    private static boolean hasDiscountedPrice(List<CheckoutPrice> prices) {
        boolean hasDiscount = false;
        if (prices != null) {
            Iterator<CheckoutPrice> iterator = prices.iterator();

            while (iterator.hasNext()) {
                CheckoutPrice price = iterator.next();
                // A price counts when the rounded percentage off is above 5: a drop from 20.00 to
                // 18.00 is 10 percent and qualifies, while 20.00 to 19.00 is exactly 5 and does
                // not. A null or zero original price is skipped, which also avoids dividing by
                // zero.
                if (price.discount_from_price != null && price.discount_from_price > 0.0F && Math.round((price.discount_from_price - price.amount) / price.discount_from_price * 100.0F) > 5) {
                    hasDiscount = true;
                    break;
                }
            }
        }
        return hasDiscount;
    }
}
