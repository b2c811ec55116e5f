/*
 * Checks UserVintageHelper.saveUserVintage against the database that is initialized before each
 * test. A saved backend user vintage becomes one stored row linked to its vintage, image, price,
 * place, corrections and drinking window, and a later save with the same id replaces that row. A
 * second test checks that getImageUrl falls back to the vintage's image when the user vintage's
 * own image has no large variation. The vintage and image fixtures come from DatabaseHelpersTest.
 */
package com.android.vivino.jsonModels;

import static org.junit.Assert.assertEquals;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.DrinkingWindow;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.restmanager.vivinomodels.CorrectionsBackend;
import com.android.vivino.restmanager.vivinomodels.PriceBackend;
import com.android.vivino.restmanager.vivinomodels.UserVintageBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserVintageHelperTest {

    @Before
    public void openDatabase() {
        // Runs before every test so the DAOs read below are ready when the save happens.
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void saveUserVintageLinksItsRowsAndReplacesTheStoredOne() {
        UserVintageBackend userVintage = new UserVintageBackend();
        userVintage.setId(100L);
        userVintage.setCellar_count(2);
        userVintage.vintage = DatabaseHelpersTest.vintage(11, 5);
        userVintage.image = DatabaseHelpersTest.image("uv100");
        userVintage.price = new PriceBackend();
        userVintage.price.setAmount(12.5);
        userVintage.scan_location = new PlaceBackend();
        userVintage.scan_location.setName("Wine bar");
        userVintage.corrections = new CorrectionsBackend();
        userVintage.corrections.setCountry("fr");
        // Two grape ids give the two grape-to-corrections rows counted below.
        userVintage.corrections.grapes = Arrays.asList(1L, 2L);
        userVintage.drinking_window = new DrinkingWindow(2020, 2025, null);
        UserVintageHelper.saveUserVintage(userVintage);

        // get(0) relies on the save having written one user vintage row.
        UserVintage stored = SoltatorDatabaseHelper.userVintageDao.loadAll().get(0);
        assertEquals(Long.valueOf(11), stored.getVintage_id());
        assertEquals("uv100", stored.getImage_id());
        assertEquals(12.5, stored.getLocal_price().getAmount(), 0);
        assertEquals("Wine bar", stored.getPlace().getName());
        // The country is read back through the helper from the stored corrections, not from the
        // backend object.
        assertEquals("fr", UserVintageHelper.getCountryCode(stored));
        assertEquals(2, SoltatorDatabaseHelper.grapeToCorrectionsDao.count());
        assertEquals(2020, stored.getDrinkingWindow().getStart_year());

        // The same id 100 with only a new cellar count must replace the stored row: the count
        // stays at 1 and the cellar count becomes 3.
        UserVintageBackend again = new UserVintageBackend();
        again.setId(100L);
        again.setCellar_count(3);
        UserVintageHelper.saveUserVintage(again);
        assertEquals(1, SoltatorDatabaseHelper.userVintageDao.count());
        assertEquals(3, SoltatorDatabaseHelper.userVintageDao.loadAll().get(0).getCellar_count());
    }

    @Test
    public void anImageWithoutLargeVariationShowsTheVintageImage() {
        UserVintageBackend userVintage = new UserVintageBackend();
        userVintage.setId(101L);
        userVintage.vintage = DatabaseHelpersTest.vintage(11, 5);
        userVintage.vintage.image = DatabaseHelpersTest.image("v11");
        userVintage.image = DatabaseHelpersTest.image("uv101");
        // Only the large variation is removed. That is enough for the URL to come from the
        // vintage's image v11 rather than from uv101.
        userVintage.image.variations.large = null;
        UserVintageHelper.saveUserVintage(userVintage);

        UserVintage stored = SoltatorDatabaseHelper.userVintageDao.loadAll().get(0);
        assertEquals("https://img.example/v11/label.png", UserVintageHelper.getImageUrl(stored).toString());
    }
}
