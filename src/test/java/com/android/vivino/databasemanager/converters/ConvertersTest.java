/*
 * Checks the column converters in two ways. The first test writes entities through the DAOs,
 * clears the DAO caches and reads them back, so every value passes through a converter in both
 * directions. The second test calls each converter's static mapping methods directly with edge
 * inputs: null, unknown names or codes, and malformed list entries. The database helper must be
 * initialized before any DAO field is used.
 */
package com.android.vivino.databasemanager.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.MatchStatus;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.othermodels.Term;
import com.android.vivino.databasemanager.othermodels.UserRanking;
import com.android.vivino.databasemanager.othermodels.WineType;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.databasemanager.vivinomodels.WineExplorerSearch;
import com.android.vivino.databasemanager.vivinomodels.WineImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    /**
     * Returns an ArrayList instead of the fixed-size list from Arrays.asList. ArrayList.equals
     * compares elements pairwise in order, so the asserts below check ordering as well as
     * contents.
     */
    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void columnsRoundTripThroughTheirDaos() {
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
        // The lists are given out of order (WHITE before RED, 3 before 1, "it" before "fr", 2015
        // before 2010), so the values read back can show the sorting. The date is 1000 ms after
        // the epoch.
        WineExplorerSearch search = new WineExplorerSearch(null, list(WineType.WHITE, WineType.RED), Currency.getInstance("EUR"),
                10f, 50f, 3.5f, list(3L, 1L), list(7L), list("it", "fr"), list(2015, 2010), list(4L), new Date(1000));
        // The returned row id is the key that the load further down uses.
        long id = SoltatorDatabaseHelper.wineExplorerSearchDao.insert(search);
        WineImage image = new WineImage("img/1");
        image.setVariation_large(Uri.parse("https://images.example/1_x960.png"));
        SoltatorDatabaseHelper.wineImageDao.insert(image);
        User user = new User(5L);
        user.setRanking(new UserRanking());
        SoltatorDatabaseHelper.userDao.insert(user);
        // Each DAO's detachAll clears its identity cache. Without it, load could return the same
        // objects that were just inserted, and the read converters would never run.
        SoltatorDatabaseHelper.wineExplorerSearchDao.detachAll();
        SoltatorDatabaseHelper.wineImageDao.detachAll();
        SoltatorDatabaseHelper.userDao.detachAll();

        WineExplorerSearch read = SoltatorDatabaseHelper.wineExplorerSearchDao.load(id);
        // Lists are stored sorted as comma lists ("1,2" for the wine types).
        assertEquals(list(WineType.RED, WineType.WHITE), read.getWine_types());
        assertEquals("EUR", read.getCurrency().getCurrencyCode());
        // The style ids were given as 3,1 and come back as 1,3.
        assertEquals(list(1L, 3L), read.getWine_style_ids());
        assertEquals(list(7L), read.getGrape_ids());
        assertEquals(list("fr", "it"), read.getCountry_codes());
        // Integer years sort numerically: 2015,2010 comes back as 2010,2015.
        assertEquals(list(2010, 2015), read.getWine_years());
        assertEquals(1000L, read.getCreated_at().getTime());
        assertEquals(Uri.parse("https://images.example/1_x960.png"), SoltatorDatabaseHelper.wineImageDao.load("img/1").getVariation_large());
        // label_large was never set, and a null column still reads back as null.
        assertNull(SoltatorDatabaseHelper.wineImageDao.load("img/1").getLabel_large());
        // A UserRanking with no fields set still comes back as a non-null object.
        assertNotNull(SoltatorDatabaseHelper.userDao.load(5L).getRanking());
    }

    @Test
    public void namesNumbersAndCodesMapBothWays() {
        // A null name maps to MatchStatus.None, not to null.
        assertEquals(MatchStatus.None, MatchStatusConverter.fromName(null));
        assertEquals(MatchStatus.Offline, MatchStatusConverter.fromName(MatchStatusConverter.toName(MatchStatus.Offline)));
        // Writing a null subscription name gives the text "FREE".
        assertEquals("FREE", SubscriptionNameConverter.toName(null));
        // An unknown name falls back to Term.UNKNOWN instead of throwing.
        assertEquals(Term.UNKNOWN, TermConverter.fromName("FORTNIGHT"));
        assertEquals(WineType.SPARKLING, WineTypeConverter.fromInteger(WineTypeConverter.toInteger(WineType.SPARKLING)));
        assertEquals(WineType.UNKNOWN, WineTypeConverter.fromInteger(null));
        // "1,x,4" reads as RED, ROSE. The non-numeric "x" is skipped, 1 maps to RED and 4 to ROSE,
        // and parsing keeps the text's order.
        assertEquals(list(WineType.RED, WineType.ROSE), WineTypeListConverter.fromCommaList("1,x,4"));
        // Reading does not sort: "12,5" gives 12 then 5. Only the write side orders values.
        assertEquals(list(12L, 5L), LongListConverter.fromCommaList("12,5"));
        // A code that is not a known currency falls back to USD.
        assertEquals("USD", CurrencyConverter.fromCode("XYZ").getCurrencyCode());
        // A null ranking survives a JSON round trip as null.
        assertNull(UserRankingConverter.fromJson(UserRankingConverter.toJson(null)));
        assertNull(UriConverter.toText(null));
    }
}
