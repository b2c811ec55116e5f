/*
 * Tests the static database helper. initialize opens "soltator-db" at schema version 28 with all
 * DAO tables, FTS4 tables and triggers, and fills the static DAO fields. Dropping the version to
 * 20 and initializing again runs the upgrade, which keeps only offline label scans and the rows
 * linked to them. Item counts, raw queries, the transaction wrappers, deleteAll and export are
 * checked as well. setUp initializes before every test, and all tests work through the helper's
 * shared static database.
 */
package com.android.vivino.databasemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import org.robolectric.RuntimeEnvironment;

import com.android.vivino.databasemanager.othermodels.MatchStatus;
import com.android.vivino.databasemanager.vivinomodels.DaoMaster;
import com.android.vivino.databasemanager.vivinomodels.Corrections;
import com.android.vivino.databasemanager.vivinomodels.LabelScan;
import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class SoltatorDatabaseHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test relies on the static database and DAO fields that initialize sets here.
        SoltatorDatabaseHelper.initialize(context);
    }

    private static long count(String sql) {
        // longForQuery returns the first column of the first row, so this helper suits only
        // single-value queries such as COUNT(*).
        return DatabaseUtils.longForQuery(SoltatorDatabaseHelper.database, sql, null);
    }

    @Test
    public void initializeOpensSchemaWithFtsTablesAndFillsDaoFields() throws Exception {
        assertTrue(context.getDatabasePath("soltator-db").exists());
        assertEquals(28, SoltatorDatabaseHelper.database.getVersion());
        int tables = 0;
        // A greenDAO session built over the same database lists every DAO. Each DAO's table must
        // exist exactly once, and there must be 73 of them.
        for (AbstractDao<?, ?> dao : new DaoMaster(SoltatorDatabaseHelper.database).newSession().getAllDaos()) {
            assertEquals(dao.getTablename(), 1, count("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='" + dao.getTablename() + "'"));
            tables++;
        }
        assertEquals(73, tables);
        // Ten FTS4 tables named with the virt_ prefix and 40 triggers are expected. The escape
        // makes the underscore literal instead of a one-character wildcard.
        assertEquals(10, count("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name LIKE 'virt\\_%' ESCAPE '\\' AND sql LIKE '%fts4%'"));
        assertEquals(40, count("SELECT COUNT(*) FROM sqlite_master WHERE type='trigger'"));
        // Every static DAO-typed field of the helper is read by reflection and must be non-null
        // after initialize.
        for (Field f : SoltatorDatabaseHelper.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && AbstractDao.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                assertNotNull(f.getName(), f.get(null));
            }
        }
    }

    @Test
    public void upgradeKeepsOfflineLabelScansWithTheirUserVintagesAndReviews() {
        // Scan 1 is Offline; scan 2 has status None and is tied to user vintage 55. The "kept"
        // user vintage points at label 1 and at review 77's local id, while "dropped" points at
        // label 2. A vintage and a corrections row are added so the upgrade's clean-up of them can
        // be checked.
        SoltatorDatabaseHelper.labelScanDao.insert(scan(1L, MatchStatus.Offline));
        LabelScan synced = scan(2L, MatchStatus.None);
        synced.setUser_vintage_id(55L);
        SoltatorDatabaseHelper.labelScanDao.insert(synced);
        Review review = new Review(null, 77L, 4.5f, null, null, null, null, null, null);
        SoltatorDatabaseHelper.reviewDao.insert(review);
        UserVintage kept = new UserVintage();
        kept.setLocal_label_id(1L);
        kept.setReview_id(review.getLocal_id());
        kept.setPersonal_note("kept note");
        SoltatorDatabaseHelper.userVintageDao.insert(kept);
        UserVintage dropped = new UserVintage();
        dropped.setLocal_label_id(2L);
        SoltatorDatabaseHelper.userVintageDao.insert(dropped);
        SoltatorDatabaseHelper.vintageDao.insert(new Vintage(5L, "Barolo", "2010", null, null, null, null, null));
        Corrections corrections = new Corrections(9L, "it", "2010", "Barolo", "Conterno", "Piemonte");
        SoltatorDatabaseHelper.correctionsDao.insert(corrections);
        // Setting version 20 and closing makes the next initialize find an older schema and run
        // the upgrade path.
        SoltatorDatabaseHelper.database.setVersion(20);
        SoltatorDatabaseHelper.database.close();

        SoltatorDatabaseHelper.initialize(context);

        assertEquals(28, SoltatorDatabaseHelper.database.getVersion());
        // After the upgrade, only offline scan 1 survives. The only user vintage left is the one
        // on label 1, still joined to the review with server id 77. The vintage and corrections
        // tables are emptied.
        assertEquals(1, count("SELECT COUNT(*) FROM LABEL_SCAN WHERE LOCAL_ID = 1"));
        assertEquals(0, count("SELECT COUNT(*) FROM LABEL_SCAN WHERE LOCAL_ID = 2"));
        assertEquals(1, count("SELECT COUNT(*) FROM USER_VINTAGE"));
        assertEquals(1, count("SELECT COUNT(*) FROM USER_VINTAGE uv JOIN REVIEW r ON r.LOCAL_ID = uv.REVIEW_ID WHERE r.ID = 77"));
        assertEquals(0, count("SELECT COUNT(*) FROM VINTAGE"));
        assertEquals(0, count("SELECT COUNT(*) FROM CORRECTIONS"));
        // The rebuilt full-text tables hold nothing of the dropped rows, only the kept note.
        assertEquals(0, count("SELECT COUNT(*) FROM virt_CORRECTIONS WHERE virt_CORRECTIONS MATCH 'Barolo'"));
        assertEquals(0, count("SELECT COUNT(*) FROM virt_VINTAGE WHERE virt_VINTAGE MATCH 'Barolo'"));
        assertEquals(1, count("SELECT COUNT(*) FROM virt_USER_VINTAGE WHERE virt_USER_VINTAGE MATCH 'kept'"));
        // No table whose name ends in _TMP may remain; the underscore is escaped to match
        // literally.
        assertEquals(0, count("SELECT COUNT(*) FROM sqlite_master WHERE name LIKE '%\\_TMP' ESCAPE '\\'"));
    }

    @Test
    public void itemCountsRawQueryTransactionsAndDeleteAll() {
        // Saving a count twice under one name leaves a single row holding the later value, 4.
        SoltatorDatabaseHelper.saveItemCount("wishlist", 3);
        SoltatorDatabaseHelper.saveItemCount("wishlist", 4);
        Cursor cursor = SoltatorDatabaseHelper.rawQuery("SELECT COUNT FROM ITEM_COUNT WHERE NAME = 'wishlist'");
        assertTrue(cursor.moveToFirst());
        assertEquals(4, cursor.getInt(0));
        assertEquals(1, cursor.getCount());
        cursor.close();

        // Ending a transaction without setTransactionSuccessful rolls it back, so vintage 1 is
        // never stored. Vintage 2 stays even with yieldIfContended called between the insert and
        // the commit.
        SoltatorDatabaseHelper.beginTransaction();
        SoltatorDatabaseHelper.vintageDao.insert(new Vintage(1L, "rolled back", null, null, null, null, null, null));
        SoltatorDatabaseHelper.endTransaction();
        SoltatorDatabaseHelper.beginTransaction();
        SoltatorDatabaseHelper.vintageDao.insert(new Vintage(2L, "committed", null, null, null, null, null, null));
        SoltatorDatabaseHelper.yieldIfContended();
        SoltatorDatabaseHelper.setTransactionSuccessful();
        SoltatorDatabaseHelper.endTransaction();
        assertEquals(1, count("SELECT COUNT(*) FROM VINTAGE WHERE ID = 2"));
        assertEquals(0, count("SELECT COUNT(*) FROM VINTAGE WHERE ID = 1"));

        // deleteAll empties both the entity tables and ITEM_COUNT.
        SoltatorDatabaseHelper.deleteAll();
        assertEquals(0, count("SELECT COUNT(*) FROM VINTAGE"));
        assertEquals(0, count("SELECT COUNT(*) FROM ITEM_COUNT"));
    }

    @Test
    public void exportDatabaseWritesACopy() throws Exception {
        SoltatorDatabaseHelper.saveItemCount("cellar", 2);
        // The export is a file named soltator.db whose bytes equal the database file byte for
        // byte.
        File copy = SoltatorDatabaseHelper.exportDatabase(context);
        assertEquals("soltator.db", copy.getName());
        assertArrayEquals(Files.readAllBytes(context.getDatabasePath("soltator-db").toPath()), Files.readAllBytes(copy.toPath()));
    }

    /**
     * Only the local id and the match status are set; every other column is left at its default.
     */
    private static LabelScan scan(Long localId, MatchStatus status) {
        LabelScan scan = new LabelScan();
        scan.setLocal_id(localId);
        scan.setMatch_status(status);
        return scan;
    }
}
