/*
 * Inserts a small graph of wines, grapes, foods, vintages, a review and prices through the DAOs.
 * It then checks that a wine's to-many lists and the loadDeep joins pick rows only by their keys,
 * and that a null join target gives null. A second test round-trips a Price through Java object
 * streams.
 */
package com.android.vivino.databasemanager.vivinomodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WineRelationsTest {

    @Test
    public void wineListsAndDeepVintageLoadFollowTheirKeys() {
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
        // Wine 1 is the only wine. The grape link for grape 11 and vintage 101 refer to wine 2, so
        // neither may show up in wine 1's lists.
        SoltatorDatabaseHelper.wineDao.insert(new Wine(1L, "Barolo", null, null, null, null, null, null, null));
        SoltatorDatabaseHelper.grapeDao.insert(new Grape(10L, "Nebbiolo"));
        SoltatorDatabaseHelper.grapeDao.insert(new Grape(11L, "Barbera"));
        // The second argument is the grape and the third the wine, as the Nebbiolo assert below
        // shows.
        SoltatorDatabaseHelper.grapeToWineDao.insert(new GrapeToWine(null, 10L, 1L));
        SoltatorDatabaseHelper.grapeToWineDao.insert(new GrapeToWine(null, 11L, 2L));
        SoltatorDatabaseHelper.foodDao.insert(new Food(20L, "Truffle"));
        SoltatorDatabaseHelper.foodToWineDao.insert(new FoodToWine(null, 20L, 1L));
        SoltatorDatabaseHelper.vintageDao.insert(new Vintage(100L, "Barolo 2010", "2010", 1L, null, null, null, null));
        SoltatorDatabaseHelper.vintageDao.insert(new Vintage(101L, "Other 2011", "2011", 2L, null, null, null, null));
        // The review's id is 5, and getFollowingReviews of wine 1 must return it.
        SoltatorDatabaseHelper.reviewDao.insert(new Review(null, 5L, 4f, null, 100L, 1L, null, null, null));
        SoltatorDatabaseHelper.marketPriceDao.insert(new MarketPrice(30L, 12.5));
        // Only vintage 100 gets a price availability, which points at market price 30. Vintage 101
        // has none, so its deep load yields null.
        SoltatorDatabaseHelper.priceAvailabilityDao.insert(new PriceAvailability(100L, 30L));

        Wine wine = SoltatorDatabaseHelper.wineDao.load(1L);
        // Grape 11 is linked only to wine 2, so wine 1's list holds just Nebbiolo.
        assertEquals(1, wine.getGrapeList().size());
        assertEquals("Nebbiolo", wine.getGrapeList().get(0).getName());
        assertEquals("Truffle", wine.getFoodList().get(0).getName());
        assertEquals(1, wine.getVintageList().size());
        assertEquals(Long.valueOf(5L), wine.getFollowingReviews().get(0).getId());

        // Clearing both caches makes loadDeep build new objects from its joined query instead of
        // returning cached ones.
        SoltatorDatabaseHelper.vintageDao.detachAll();
        SoltatorDatabaseHelper.priceAvailabilityDao.detachAll();
        Vintage deep = SoltatorDatabaseHelper.vintageDao.loadDeep(100L);
        assertEquals("Barolo", deep.getLocal_wine().getName());
        // A delta of 0 is fine because 12.5 is exact in binary floating point and comes back
        // unchanged.
        assertEquals(12.5, deep.getPriceAvailability().getMarketPrice().getDiscounted_from(), 0);
        assertNull(SoltatorDatabaseHelper.vintageDao.loadDeep(101L).getPriceAvailability());
        // loadDeep on the price availability DAO also resolves the market price by its key.
        assertEquals(12.5, SoltatorDatabaseHelper.priceAvailabilityDao.loadDeep(100L).getMarketPrice().getDiscounted_from(), 0);
    }

    @Test
    public void aPriceWithItsVolumeSetCanBeSerialized() throws Exception {
        Price price = new Price(1L);
        // The Volume's id is 2. Nothing else in this test holds that value, so it reaches
        // bottle_type_id through setVolume.
        price.setVolume(new Volume(2L, "Magnum", "magnums", "mag", 1500));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ObjectOutputStream throws NotSerializableException if any non-transient field reachable
        // from the price, including the volume, is not serializable.
        new ObjectOutputStream(bytes).writeObject(price);
        Price copy = (Price) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(2L, copy.getBottle_type_id());
    }
}
