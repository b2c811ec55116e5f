/*
 * Runs as a background job that looks up one merchant's checkout prices for a list of purchase
 * items and posts the result as an event. For each item with a vintage, it first requests the
 * merchants offering that vintage, finds the entry for the requested merchant, then calls price
 * calculation with that entry's first price id and the item's unit count. Both calls run
 * synchronously, one after another, through execute(). Each successful calculation becomes a price
 * entry, and vintages left without one are reported alongside the entries. When nothing is priced,
 * it posts a no-prices event with the source and a flag recording whether a status-3 merchant was
 * seen.
 */
package com.soltator.android.checkout;

import android.net.Uri;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.othermodels.Address;
import com.android.vivino.jobqueue.BaseJob;
import com.android.vivino.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.android.vivino.jsonModels.MerchantWithCheckoutPrices;
import com.android.vivino.jsonModels.PurchaseItem;
import com.android.vivino.jsonModels.VCPriceCalculation;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.checkout.events.CheckoutPricesResult;
import com.soltator.android.checkout.events.NoPricesResult;
import com.soltator.android.marketsection.helpers.PurchaseImageResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FetchCheckoutPricesJob extends BaseJob {
    private final String source;
    private final Long merchantId;
    private final List<PurchaseItem> items;
    
    /**
     * The job tag is the class's simple name, and the items list is kept as passed in.
     */
    public FetchCheckoutPricesJob(String source, List<PurchaseItem> items, Long merchantId) {
        super(FetchCheckoutPricesJob.class.getSimpleName());
        
        this.source = source;
        this.items = items;
        this.merchantId = merchantId;
    }
    
    @Override
    public final void run() throws Throwable {
        // Country falls back to an empty string and state to null; stateCode is derived from that
        // raw state and is used only for the second request.
        String country = MainApplication.getPreferences().getString("pref_key_country", "");
        String state = ApiClient.getInstance().getPreferences().getString("pref_key_state", null);
        String stateCode = Address.getStateCode(state, MainApplication.getAppContext());
        
        // Preferences are read before this guard, but nothing is requested when there are no items
        // or no merchant, and the inactive flag is reported as false.
        if(items == null || items.isEmpty() || merchantId == null) {
            postEvent(new NoPricesResult(source, false));
            return;
        }

        List<CheckoutPricesResult.PriceEntry> prices = new ArrayList<>();
        // Every vintage that is attempted is added here, and priced ones are removed at the end,
        // so failures stay listed.
        List<Long> noPriceVintageIds = new ArrayList<>();
        boolean merchantIsInactive = false;
        
        for(PurchaseItem item : items) {
            if (item.vintage == null) {
                continue;
            }

            noPriceVintageIds.add(item.vintage.getId());
            Response response;
            
            try {
                response = ApiClient.getInstance().service.getMerchantCheckoutPricesAndAvailability(
                        item.vintage.getId(),
                        country,
                        state
                ).execute();
            } catch (IOException e) {
                // A network failure skips this item, and its vintage id remains in the unpriced
                // list.
                continue;
            }
            
            if(response.isSuccessful()) {
                //Load the prices from the checkout response for the specified merchant.
                MerchantCheckoutPricesAndAvailability checkoutInfo = (MerchantCheckoutPricesAndAvailability) response.body();
                if(checkoutInfo.merchants_with_prices != null && !checkoutInfo.merchants_with_prices.isEmpty()) {
                    
                    for(MerchantWithCheckoutPrices merchantWithCheckoutPrices : checkoutInfo.merchants_with_prices) {
                        if (merchantWithCheckoutPrices.merchant == null) {
                            continue;
                        }

                        // A match needs the same merchant id and a non-empty price list; only the
                        // first price is used.
                        if (merchantWithCheckoutPrices.merchant.getId() == merchantId.longValue() && merchantWithCheckoutPrices.prices != null && !merchantWithCheckoutPrices.prices.isEmpty()) {
                            //found the price information that matches passed in merchant id.
                            
                            //next call to get calculated quantity.

                            try {
                                // Unlike the availability request, this call sends stateCode
                                // instead of the raw state, passes null as the third argument and
                                // reads assume_premium, which defaults to false.
                                response = ApiClient.getInstance().service.calculatePrice(
                                        merchantWithCheckoutPrices.prices.get(0).id,
                                        item.unit_count, 
                                        null,
                                        country, 
                                        stateCode, 
                                        ApiClient.getInstance().getPreferences().getBoolean("assume_premium", false)
                                ).execute();
                            } catch (IOException e) {
                                // A network failure here abandons the item, leaving its vintage
                                // unpriced.
                                break;
                            }
                            
                            if(response.isSuccessful()) {
                                VCPriceCalculation calculation = (VCPriceCalculation) response.body();
                                
                                Uri imageUri = PurchaseImageResolver.resolve(item);
                                prices.add(
                                    new CheckoutPricesResult.PriceEntry(
                                        item.vintage.getId(),
                                        merchantWithCheckoutPrices.prices.get(0).id,
                                        calculation.quantity,
                                        imageUri != null ? imageUri.toString() : null
                                    )
                                );
                            }
                            // The loop stops at the first matching merchant, whether or not the
                            // calculation succeeded.
                            break;
                        } else if (merchantWithCheckoutPrices.merchant.getStatus().intValue() == 3) {
                            // The flag can be set by non-matching or price-less entries, and it
                            // matters only when no item gets priced.
                            merchantIsInactive = true;
                        }
                    }
                }
            }
        }

        // For example, with items A, B and C where only B is priced, the event carries B's entry
        // and the unpriced ids A and C.
        if(!prices.isEmpty()) {
            for(CheckoutPricesResult.PriceEntry price : prices) {
                noPriceVintageIds.remove(price.vintageId);
            }
            postEvent(new CheckoutPricesResult(prices, noPriceVintageIds));
        } else {
            postEvent(new NoPricesResult(source, merchantIsInactive));
        }
    }
}
