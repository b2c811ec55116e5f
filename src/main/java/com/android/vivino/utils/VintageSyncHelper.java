package com.android.vivino.utils;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.MarketPrice;
import com.android.vivino.databasemanager.vivinomodels.PriceAvailability;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityBackend;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityResponse;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.retrofit.ApiClient;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Brings vintages and their prices in the user's country and state up to date. The latest price
 * of each vintage is kept as its checkout price, and its price availability is stored.
 */
public final class VintageSyncHelper {

    public interface PriceAvailabilityCallback {
        /** Called on the main thread; the response is null when the request failed. */
        void onPriceAvailability(PriceAvailabilityResponse response);
    }

    private static final Map<Long, CheckoutPrice> checkoutPrices = new ConcurrentHashMap<>();

    private VintageSyncHelper() {
    }

    private static Call<PriceAvailabilityResponse> priceRequest(List<Long> vintageIds) {
        return ApiClient.getInstance().service.getPriceAvailability(vintageIds,
                MainApplication.getPreferences().getString("pref_key_country", ""),
                MainApplication.getPreferences().getString("pref_key_state", null));
    }

    public static void fetchPriceAvailability(List<Long> vintageIds, final PriceAvailabilityCallback callback) {
        priceRequest(vintageIds).enqueue(new Callback<PriceAvailabilityResponse>() {
            @Override
            public void onResponse(Call<PriceAvailabilityResponse> call, Response<PriceAvailabilityResponse> response) {
                final PriceAvailabilityResponse body = response.isSuccessful() ? response.body() : null;
                keepPrices(body);
                callback.onPriceAvailability(body);
            }

            @Override
            public void onFailure(Call<PriceAvailabilityResponse> call, Throwable t) {
                callback.onPriceAvailability(null);
            }
        });
    }

    /**
     * Blocking: stores the vintages afresh from the server and keeps their prices. Run it off the
     * main thread; a vintage that fails to load is skipped.
     */
    public static void syncVintages(List<Long> vintageIds) {
        for (Long vintageId : vintageIds) {
            try {
                final Response<VintageBackend> response = ApiClient.getInstance().service.getVintage(vintageId).execute();
                if (response.isSuccessful() && response.body() != null) {
                    VintageHelper.saveVintage(response.body());
                }
            } catch (IOException e) {
                // Skipped; the stored vintage stays.
            }
        }
        try {
            final Response<PriceAvailabilityResponse> response = priceRequest(vintageIds).execute();
            if (response.isSuccessful()) {
                keepPrices(response.body());
            }
        } catch (IOException e) {
            // No prices this time.
        }
    }

    /**
     * Keeps each priced vintage's price as its checkout price and stores its price availability
     * (keyed by the vintage id, with its market price) for the vintage rows to read.
     */
    private static void keepPrices(PriceAvailabilityResponse response) {
        if (response == null || response.vintages == null) {
            return;
        }
        for (Map.Entry<Long, PriceAvailabilityBackend> entry : response.vintages.entrySet()) {
            final PriceAvailabilityBackend availability = entry.getValue();
            if (availability == null || availability.price == null) {
                continue;
            }
            final long vintageId = entry.getKey();
            final CheckoutPrice price = new CheckoutPrice();
            price.id = availability.price.getId() != null ? availability.price.getId() : 0L;
            price.bottle_type_id = availability.price.getBottle_type_id();
            price.amount = (float) availability.price.getAmount();
            price.currency = availability.price.getCurrency();
            checkoutPrices.put(vintageId, price);

            final MarketPrice marketPrice = availability.market_price != null ? availability.market_price : new MarketPrice();
            marketPrice.setId(vintageId);
            SoltatorDatabaseHelper.marketPriceDao.insertOrReplace(marketPrice);
            SoltatorDatabaseHelper.priceAvailabilityDao.insertOrReplace(new PriceAvailability(vintageId, vintageId));
        }
    }

    /** The amount of an availability's price, or 0 when it has none. */
    public static double getPrice(PriceAvailabilityBackend availability) {
        return availability.price != null ? availability.price.getAmount() : 0d;
    }

    /** The latest known price of a vintage, or null. */
    public static CheckoutPrice getCheckoutPrice(long vintageId) {
        return checkoutPrices.get(vintageId);
    }

    public static String formatPrice(CheckoutPrice price) {
        final NumberFormat format = NumberFormat.getCurrencyInstance(MainApplication.locale);
        if (price.currency != null) {
            format.setCurrency(price.currency);
        }
        return format.format(price.amount);
    }
}
