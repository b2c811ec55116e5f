/*
 * Splits the merchants of a price response into two lists: local merchants, whose status is 3 and
 * whose country equals the user's preferred country (default "us"), and all others. DiscountUtils
 * uses the same test to choose between its two discount checks.
 */
package com.soltator.checkout;

import com.android.vivino.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.android.vivino.jsonModels.MerchantWithCheckoutPrices;
import com.android.vivino.retrofit.ApiClient;

import java.util.ArrayList;

public class MerchantPriceGroups {
    public static final String TAG = MerchantPriceGroups.class.getSimpleName();

    public ArrayList<MerchantWithCheckoutPrices> localMerchants = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> otherMerchants = new ArrayList<>();

    public final void groupMerchants(MerchantCheckoutPricesAndAvailability apiPrices) {
        // A null response or merchant list leaves both lists as they were; otherwise both lists
        // are rebuilt from scratch, and entries with no merchant or no merchant country are
        // dropped from both.
        if (apiPrices != null && apiPrices.merchants_with_prices != null) {
            localMerchants = new ArrayList<>();
            otherMerchants = new ArrayList<>();
            String country = ApiClient.getInstance().getPreferences().getString("pref_key_country", "us");

            for (MerchantWithCheckoutPrices mp : apiPrices.merchants_with_prices) {
                if (mp.merchant != null && mp.merchant.getCountry() != null) {
                    if (mp.merchant.getStatus() == 3 && country.equals(mp.merchant.getCountry())) {
                        localMerchants.add(mp);
                    } else {
                        otherMerchants.add(mp);
                    }
                }
            }
        }
    }
}
