/*
 * Saves a vintage with an image and then label scans for it. It checks the URL that
 * LabelScanHelper.getImageUrl picks: the scan's large image while it is an existing local file or
 * a relative URL, otherwise the vintage's label image, and null once the scan has neither vintage
 * nor image. The vintage and image builders come from DatabaseHelpersTest.
 */
package com.android.vivino.jsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.LabelScan;
import com.android.vivino.restmanager.vivinomodels.LabelScanBackend;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.restmanager.vivinomodels.WineImageBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LabelScanHelperTest {

    @Test
    public void savedLabelShowsItsLocalFileWhileItExistsThenTheVintageImage() throws Exception {
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
        VintageBackend vintage = DatabaseHelpersTest.vintage(11, 5);
        vintage.image = DatabaseHelpersTest.image("v11");
        // The vintage's label.png is the fallback that the asserts below expect.
        VintageHelper.saveVintage(vintage);

        // A real file on disk makes the large variation a file Uri that exists.
        File photo = File.createTempFile("label", ".jpg");
        LabelScanBackend scan = new LabelScanBackend();
        scan.setId(60L);
        scan.setVintage_id(11L);
        scan.image = new WineImageBackend();
        scan.image.setLocation("scan60");
        // The builder's variations object is reused, and only its large entry is changed to the
        // file Uri.
        scan.image.variations = DatabaseHelpersTest.image("scan60").variations;
        scan.image.variations.large = Uri.fromFile(photo);
        // saveLabel returns the local row id, which is used for loading instead of the backend id
        // 60.
        long rowId = LabelScanHelper.saveLabel(scan);

        // Clearing the cache makes the next load read the row through its converters.
        SoltatorDatabaseHelper.labelScanDao.detachAll();
        LabelScan stored = SoltatorDatabaseHelper.labelScanDao.load(rowId);
        assertEquals(Uri.fromFile(photo), LabelScanHelper.getImageUrl(stored));
        // The same stored object switches to the vintage's label image once the file is gone, so
        // getImageUrl checks whether the file exists on every call.
        assertTrue(photo.delete());
        assertEquals("https://img.example/v11/label.png", LabelScanHelper.getImageUrl(stored).toString());

        stored.setVintage_id(null);
        stored.setImage_id(null);
        // With neither a vintage id nor an image id, there is nothing to fall back to, and the
        // result is null.
        assertNull(LabelScanHelper.getImageUrl(stored));
    }

    @Test
    public void aScanImageWithoutLargeVariationFallsBackToTheVintageAndARelativeOneIsKept() {
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
        VintageBackend vintage = DatabaseHelpersTest.vintage(11, 5);
        vintage.image = DatabaseHelpersTest.image("v11");
        VintageHelper.saveVintage(vintage);

        LabelScanBackend scan = new LabelScanBackend();
        scan.setId(61L);
        scan.setVintage_id(11L);
        scan.image = DatabaseHelpersTest.image("scan61");
        // With no large variation, the scan falls back to vintage 11's label image.
        scan.image.variations.large = null;
        LabelScan stored = SoltatorDatabaseHelper.labelScanDao.load(LabelScanHelper.saveLabel(scan));
        assertEquals("https://img.example/v11/label.png", LabelScanHelper.getImageUrl(stored).toString());

        // Scan 62 has no vintage, and its scheme-relative "//" URL is returned unchanged.
        scan = new LabelScanBackend();
        scan.setId(62L);
        scan.image = DatabaseHelpersTest.image("scan62");
        scan.image.variations.large = Uri.parse("//img.example/scan62/large.png");
        stored = SoltatorDatabaseHelper.labelScanDao.load(LabelScanHelper.saveLabel(scan));
        assertEquals("//img.example/scan62/large.png", LabelScanHelper.getImageUrl(stored).toString());
    }
}
