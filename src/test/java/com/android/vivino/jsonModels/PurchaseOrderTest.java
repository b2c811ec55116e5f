/*
 * Checks that a fully filled PurchaseOrder keeps the same field values through two copy routes: an
 * Android Parcel round trip and Java object serialization. order() builds the single fixture and
 * assertSameOrder compares a copy against the same literal values, so both tests share one
 * definition of a matching order. A field added to the fixture needs a matching check there.
 * Robolectric supplies Parcel and Uri on the JVM.
 */
package com.android.vivino.jsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;

import com.android.vivino.restmanager.vivinomodels.MerchantBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {

    /**
     * Builds a new order on each call. It covers an enum, a Currency, a Uri, a BigDecimal, a Date,
     * numbers, a boolean, nested merchant and shipping objects and a one-item list, so both copy
     * routes must handle each kind of field.
     */
    private static PurchaseOrder order() {
        PurchaseOrder order = new PurchaseOrder();
        order.id = "po-1";
        order.status = Status.Shipped;
        order.currency_code = Currency.getInstance("EUR");
        order.tracking_url = Uri.parse("https://track.example/po-1");
        order.items_total_sum = new BigDecimal("59.90");
        order.shipped_at = new Date(1000L);
        order.shipping_provider_id = 3;
        order.shipping_tax_included = true;
        order.merchant = new MerchantBackend();
        order.merchant.setName("Cellar & Co");
        order.shipping = new Shipping();
        order.shipping.name = "Ann";
        PurchaseItem item = new PurchaseItem();
        item.unit_count = 6;
        order.items = Collections.singletonList(item);
        return order;
    }

    private static void assertSameOrder(PurchaseOrder copy) {
        assertEquals("po-1", copy.id);
        assertEquals(Status.Shipped, copy.status);
        assertEquals(Currency.getInstance("EUR"), copy.currency_code);
        // Uri is compared through its text, so only the parsed string has to survive.
        assertEquals("https://track.example/po-1", copy.tracking_url.toString());
        // BigDecimal.equals also compares scale, so the copy must keep 59.90 with two decimals;
        // 59.9 would fail here.
        assertEquals(new BigDecimal("59.90"), copy.items_total_sum);
        assertEquals(new Date(1000L), copy.shipped_at);
        assertEquals(Integer.valueOf(3), copy.shipping_provider_id);
        assertEquals(true, copy.shipping_tax_included);
        assertEquals("Cellar & Co", copy.merchant.getName());
        assertEquals("Ann", copy.shipping.name);
        assertEquals(6, copy.items.get(0).unit_count);
    }

    @Test
    public void survivesAParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        order().writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data, so it must be rewound to 0
        // before createFromParcel reads it back.
        parcel.setDataPosition(0);
        PurchaseOrder copy = PurchaseOrder.CREATOR.createFromParcel(parcel);
        assertSameOrder(copy);
        // Fields left unset in the fixture must come back null, not as a default value.
        assertNull(copy.delivered_at);
        assertNull(copy.cancellation_type_id);
    }

    @Test
    public void javaSerializationKeepsEveryFieldNotOnlyTheTrackingUrl() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(order());
        // The bytes are read back into a new object graph, so the asserts check a deserialized
        // copy rather than the instance that was written.
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertSameOrder((PurchaseOrder) copy);
    }
}
