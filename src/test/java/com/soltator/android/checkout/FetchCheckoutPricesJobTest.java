/*
 * Runs FetchCheckoutPricesJob synchronously against a local BackendServer and checks the one event
 * it posts on the default EventBus. That event is either a CheckoutPricesResult with the
 * merchant's prices and the vintages it could not price, or a NoPricesResult. The test object is
 * the subscriber: its onEvent methods collect results and run() asserts that exactly one arrived.
 * setUp points ApiClient at the server and sets the country preference before registering, and
 * tearDown unregisters before stopping the server.
 */
package com.soltator.android.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vivino.MainApplication;
import com.android.vivino.jsonModels.PurchaseItem;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.checkout.events.CheckoutPricesResult;
import com.soltator.android.checkout.events.NoPricesResult;
import com.soltator.stubs.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FetchCheckoutPricesJobTest {
    /**
     * Started again for each test in setUp.
     */
    private BackendServer server;
    /**
     * Filled by the onEvent handlers and cleared at the start of each run.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * EventBus finds handlers by the onEvent name and the parameter type, so these methods must
     * stay public under this name.
     */
    public void onEvent(CheckoutPricesResult result) {
        posted.add(result);
    }

    public void onEvent(NoPricesResult result) {
        posted.add(result);
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MainApplication.getPreferences().edit().putString(ApiClient.PREF_BASE_URL, server.url())
                .putString("pref_key_country", "us").commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private static PurchaseItem item(long vintageId, int units) {
        PurchaseItem item = new PurchaseItem();
        item.vintage = new VintageBackend();
        item.vintage.setId(vintageId);
        item.unit_count = units;
        return item;
    }

    /**
     * The job is run directly rather than queued. The size check right after it relies on the
     * event being delivered before run() returns.
     */
    private Object run(List<PurchaseItem> items, Long merchantId) throws Throwable {
        posted.clear();
        new FetchCheckoutPricesJob("test", items, merchantId).run();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void postsTheMerchantsPricesAndTheUnpricedVintages() throws Throwable {
        PurchaseItem photographed = item(500, 3);
        // seen_image must come through as the price's imageUrl.
        photographed.seen_image = "file:///photos/500.jpg";
        CheckoutPricesResult result = (CheckoutPricesResult) run(Arrays.asList(photographed, item(502, 3), item(505, 1)), 1L);
        assertEquals(2, result.prices.size());
        assertEquals(9000, result.prices.get(0).priceId);
        assertEquals(3, result.prices.get(0).quantity);
        assertEquals("file:///photos/500.jpg", result.prices.get(0).imageUrl);
        // Merchant 1 sells 502 from 2 bottles in steps of 2, so 3 units become 4.
        assertEquals(9001, result.prices.get(1).priceId);
        assertEquals(4, result.prices.get(1).quantity);
        // 505 gets no price from merchant 1, so it is listed here, while 500 and 502 are priced.
        assertEquals(Collections.singletonList(505L), result.noPriceVintageIds);
    }

    @Test
    public void postsNoPricesWithoutItemsOrMerchant() throws Throwable {
        // An empty item list, or a null merchant id, each give a NoPricesResult with
        // merchantInactive false.
        assertFalse(((NoPricesResult) run(Collections.<PurchaseItem>emptyList(), 1L)).merchantInactive);
        assertFalse(((NoPricesResult) run(Collections.singletonList(item(500, 1)), null)).merchantInactive);
    }

    @Test
    public void postsNoPricesWhenTheMerchantHasNoPrice() throws Throwable {
        // 505 is sold only by merchant 2, whose status is not 3.
        NoPricesResult result = (NoPricesResult) run(Collections.singletonList(item(505, 1)), 1L);
        // source carries the first constructor argument through to the result.
        assertEquals("test", result.source);
        assertFalse(result.merchantInactive);
    }

    @Test
    public void reportsAnInactiveMerchantMetOnTheWay() throws Throwable {
        // 503 is sold only by merchant 1 (status 3), not by the merchant asked for.
        assertTrue(((NoPricesResult) run(Collections.singletonList(item(503, 1)), 2L)).merchantInactive);
    }
}
