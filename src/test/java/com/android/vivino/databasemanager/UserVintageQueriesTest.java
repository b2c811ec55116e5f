/*
 * Tests the user-vintage search and count queries over a small fixture. The fixture is a winery
 * whose name has an accent, two wines and two vintages, and four user vintages, three of them
 * reviewed. setUp rebuilds this fixture before every test on the helper's static database. The
 * search must match with or without accents and return the newest rows first.
 */
package com.android.vivino.databasemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.databasemanager.vivinomodels.Wine;
import com.android.vivino.databasemanager.vivinomodels.Winery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserVintageQueriesTest {

    @Before
    public void setUp() {
        // The chain is winery 3, then wine 20, then vintage 7; wine 21 has no winery and leads to
        // vintage 9.
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
        Winery winery = new Winery();
        winery.setId(3L);
        winery.setName("Château Margaux");
        SoltatorDatabaseHelper.wineryDao.insert(winery);
        SoltatorDatabaseHelper.wineDao.insert(new Wine(20L, "Pavillon Rouge", null, null, null, null, null, 3L, null));
        SoltatorDatabaseHelper.wineDao.insert(new Wine(21L, "Rosé d'Anjou", null, null, null, null, null, null, null));
        SoltatorDatabaseHelper.vintageDao.insert(new Vintage(7L, "Pavillon Rouge 2015", "2015", 20L, null, null, null, null));
        SoltatorDatabaseHelper.vintageDao.insert(new Vintage(9L, "Rosé d'Anjou 2019", "2019", 21L, null, null, null, null));
        // 7: 2 bottles rated 4.5, and a wishlisted row; 9: 3 bottles, wishlisted, rated 3.
        userVintage(7L, 2, false, review(4.5f, 1000L), "", 1000L);
        userVintage(7L, 0, true, null, "birthday bottle", 2000L);
        userVintage(9L, 3, true, review(3f, 3000L), "", 3000L);
        // A wishlisted, rated row with no vintage, used to show which queries skip rows without a
        // vintage.
        userVintage(null, 0, true, review(5f, 4000L), "label only", 4000L);
    }

    /**
     * Inserting the review fills in its local id, which is returned so the user vintage can point
     * at it.
     */
    private static Long review(float rating, long createdAt) {
        Review review = new Review(null, null, rating, null, null, null, null, null, new Date(createdAt));
        SoltatorDatabaseHelper.reviewDao.insert(review);
        return review.getLocal_id();
    }

    /**
     * The review is inserted first and the user vintage's id exists only after its own insert. So
     * the link back from the review is set afterwards, leaving both rows pointing at each other.
     */
    private static void userVintage(Long vintageId, int cellarCount, boolean wishlisted, Long reviewId, String note, long createdAt) {
        UserVintage uv = new UserVintage(null, null, null, vintageId, null, null, null, new Date(createdAt), cellarCount, note, wishlisted, reviewId, null, null);
        SoltatorDatabaseHelper.userVintageDao.insert(uv);
        if (reviewId != null) {
            Review review = SoltatorDatabaseHelper.reviewDao.load(reviewId);
            review.setUser_vintage_id(uv.getLocal_id());
            review.update();
        }
    }

    private static List<Long> vintageIds(List<UserVintage> uvs) {
        List<Long> ids = new ArrayList<>();
        for (UserVintage uv : uvs) {
            ids.add(uv.getVintage_id());
        }
        return ids;
    }

    @Test
    public void searchUserVintagesMatchesWithoutAccentsNewestFirst() {
        // "chateau" finds the winery spelled with an accent; both of its user vintages, newest first.
        List<UserVintage> byWinery = UserVintageQueries.searchUserVintages("Chateau");
        // Both hits come through winery 3 to vintage 7: the rows created at 2000 and then 1000.
        assertEquals(2, byWinery.size());
        assertEquals(2000L, byWinery.get(0).getCreated_at().getTime());
        assertEquals(1000L, byWinery.get(1).getCreated_at().getTime());
        // An accented query matches the wine name and the personal note on its own rows.
        assertEquals(java.util.Collections.singletonList(9L), vintageIds(UserVintageQueries.searchUserVintages("rosé")));
        assertEquals(java.util.Collections.singletonList(7L), vintageIds(UserVintageQueries.searchUserVintages("birthday")));
        // An empty query returns an empty list.
        assertTrue(UserVintageQueries.searchUserVintages("").isEmpty());
    }

    @Test
    public void cellarStatsWishlistAndRatings() {
        // Two vintages in the cellar holding 2 + 3 bottles.
        assertArrayEquals(new int[]{2, 5}, UserVintageQueries.getCellarStats());
        // Wishlisted rows: vintage 7, vintage 9 and one without a vintage, which COUNT(distinct) skips.
        assertEquals(2, UserVintageQueries.getWishlistCount());
        // All three reviewed rows (4.5, 3 and 5) are counted, including the one with no vintage.
        assertEquals(3, UserVintageQueries.countRated());
        // Rated 4 or more and with a vintage: only vintage 7's first row.
        assertArrayEquals(new Object[]{7L}, vintageIds(UserVintageQueries.getReviewedVintages()).toArray());
    }
}
