/*
 * Covers three backend models: how CartBackend counts valid and invalid items, what
 * MerchantBackend.getCopy carries over, and Java serialization of ImageVariations. The cart test
 * grows one cart step by step, so each assertion depends on the items added before it. The
 * merchant test fixes which fields the copy keeps and which it drops. Robolectric supplies Uri.
 */
package com.android.vivino.restmanager.vivinomodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CartAndMerchantBackendTest {

    /**
     * Only the valid flag matters to the cart's counts, so nothing else is set.
     */
    private static CartItemBackend item(boolean valid) {
        CartItemBackend item = new CartItemBackend();
        item.valid = valid;
        return item;
    }

    @Test
    public void cartCountsInvalidItemsAndFindsAValidOne() {
        CartBackend cart = new CartBackend();
        // A new cart already has an empty, non-null items list, since items.add works below. It
        // has no valid item and an invalid count of 0.
        assertFalse(cart.hasAtLeastOneValidItem());
        assertEquals(0, cart.getInvalidItemsCount());

        cart.items.add(item(false));
        cart.items.add(item(false));
        assertFalse(cart.hasAtLeastOneValidItem());
        assertEquals(2, cart.getInvalidItemsCount());

        cart.items.add(item(true));
        assertTrue(cart.hasAtLeastOneValidItem());
        // Adding one valid item leaves the invalid count at 2 and makes the valid check true.
        assertEquals(2, cart.getInvalidItemsCount());

        // A null list is handled like an empty one: false and 0, with no exception.
        cart.items = null;
        assertFalse(cart.hasAtLeastOneValidItem());
        assertEquals(0, cart.getInvalidItemsCount());
    }

    @Test
    public void merchantCopyTakesItsFieldsAndFiveImageSizesButNotHidden() {
        MerchantBackend merchant = new MerchantBackend();
        merchant.setId(8L);
        merchant.setName("Cellar & Co");
        merchant.setCountry("dk");
        // hidden is set only to show that getCopy does not carry it over; the copy reads false.
        merchant.hidden = true;
        merchant.image = new WineImageBackend();
        merchant.image.setLocation("m8");
        merchant.image.variations = new ImageVariations();
        merchant.image.variations.medium = Uri.parse("https://img.example/m8/medium.png");
        // Two variations are set: the copy shares medium, while bottle_large comes back null.
        merchant.image.variations.bottle_large = Uri.parse("https://img.example/m8/bottle.png");

        MerchantBackend copy = merchant.getCopy();
        assertEquals(Long.valueOf(8), copy.getId());
        assertEquals("Cellar & Co", copy.getName());
        assertEquals("dk", copy.getCountry());
        assertFalse(copy.hidden);
        // The image object is new but the medium Uri is the same instance, so the copy is shallow
        // below the image level.
        assertNotSame(merchant.image, copy.image);
        assertEquals("m8", copy.image.getLocation());
        assertSame(merchant.image.variations.medium, copy.image.variations.medium);
        assertNull(copy.image.variations.bottle_large);
    }

    @Test
    public void imageVariationsKeepTheirBottleAndLabelUrisThroughSerialization() throws Exception {
        ImageVariations variations = new ImageVariations();
        variations.large = Uri.parse("https://img.example/large.png");
        variations.bottle_large = Uri.parse("https://img.example/bottle_large.png");
        variations.bottle_small_square = Uri.parse("https://img.example/bottle_small_square.png");
        variations.label_medium_square = Uri.parse("https://img.example/label_medium_square.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(variations);
        // The object is read back from the serialized bytes, so each Uri field must survive being
        // written and restored.
        ImageVariations copy = (ImageVariations) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals(variations.large, copy.large);
        assertEquals(variations.bottle_large, copy.bottle_large);
        assertEquals(variations.bottle_small_square, copy.bottle_small_square);
        assertEquals(variations.label_medium_square, copy.label_medium_square);
        // label_large was never set and stays null after the trip.
        assertNull(copy.label_large);
    }
}
