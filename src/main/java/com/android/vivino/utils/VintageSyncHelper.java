package com.android.vivino.utils;

import android.os.Handler;
import android.os.Looper;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.MarketPrice;
import com.android.vivino.databasemanager.vivinomodels.PriceAvailability;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.android.vivino.jsonModels.MerchantWithCheckoutPrices;
import com.android.vivino.jsonModels.VintageHelper;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityBackend;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityResponse;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.retrofit.ApiClient;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;

/**
 * Brings vintages and their prices in the user's country and state up to date. Each available
 * vintage's lowest checkout price is kept, and its price availability is stored, for the vintage
 * rows and the vintage screen.
 */
public final class VintageSyncHelper {

    public interface PriceAvailabilityCallback {
        /** Called on the main thread; the response is null when the request failed. */
        void onPriceAvailability(PriceAvailabilityResponse response);
    }

    private static final Map<Long, CheckoutPrice> checkoutPrices = new ConcurrentHashMap<>();

    private VintageSyncHelper() {
    }

    private static String country() {
        return MainApplication.getPreferences().getString("pref_key_country", "");
    }

    private static String state() {
        return MainApplication.getPreferences().getString("pref_key_state", null);
    }

    /** Fetches, off the main thread, the availability of the vintages and the prices of the available ones. */
    public static void fetchPriceAvailability(final List<Long> vintageIds, final PriceAvailabilityCallback callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PriceAvailabilityResponse response = loadPrices(vintageIds);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPriceAvailability(response);
                    }
                });
            }
        }).start();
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
        loadPrices(vintageIds);
    }

    /** Blocking: the availability of the vintages, with the prices of the available ones kept; null on failure. */
    private static PriceAvailabilityResponse loadPrices(List<Long> vintageIds) {
        final PriceAvailabilityResponse response;
        try {
            final Response<PriceAvailabilityResponse> answer = ApiClient.getInstance().service.getPriceAvailability(vintageIds, country(), state()).execute();
            response = answer.isSuccessful() ? answer.body() : null;
        } catch (IOException e) {
            return null;
        }
        if (response != null && response.vintages != null) {
            final List<Long> available = new ArrayList<>(response.vintages.keySet());
            for (Long vintageId : available) {
                final PriceAvailabilityBackend availability = response.vintages.get(vintageId);
                if (availability != null) {
                    keepPrice(vintageId, availability);
                }
            }
        }
        return response;
    }

    /**
     * Keeps the lowest first price among the merchants that sell the vintage, and stores the
     * vintage's price availability (keyed by the vintage id) with its market price.
     */
    private static void keepPrice(long vintageId, PriceAvailabilityBackend availability) {
        final MerchantCheckoutPricesAndAvailability offers;
        try {
            offers = ApiClient.getInstance().service.getMerchantCheckoutPricesAndAvailability(vintageId, country(), state()).execute().body();
        } catch (IOException e) {
            return;
        }
        CheckoutPrice lowest = null;
        if (offers != null && offers.merchants_with_prices != null) {
            for (MerchantWithCheckoutPrices merchant : offers.merchants_with_prices) {
                if (merchant.prices != null && !merchant.prices.isEmpty()
                        && (lowest == null || merchant.prices.get(0).amount < lowest.amount)) {
                    lowest = merchant.prices.get(0);
                }
            }
        }
        if (lowest == null) {
            checkoutPrices.remove(vintageId);
            return;
        }
        checkoutPrices.put(vintageId, lowest);

        final MarketPrice marketPrice = availability.market_price != null ? availability.market_price : new MarketPrice();
        marketPrice.setId(vintageId);
        if (availability.market_price == null && lowest.discount_from_price != null) {
            marketPrice.setDiscounted_from(lowest.discount_from_price);
        }
        SoltatorDatabaseHelper.marketPriceDao.insertOrReplace(marketPrice);
        SoltatorDatabaseHelper.priceAvailabilityDao.insertOrReplace(new PriceAvailability(vintageId, vintageId));
    }

    /** The amount of the vintage's kept checkout price, or 0 when it has none. */
    public static float getPrice(PriceAvailabilityBackend availability) {
        final CheckoutPrice price = availability.vintage != null ? checkoutPrices.get(availability.vintage.id) : null;
        return price != null ? price.amount : 0f;
    }

    /** The latest known checkout price of a vintage, or null. */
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
