/*
 * Saves backend label scans with their images and picks the image URI to show for a stored scan.
 * Saving stores the image, links it by its location and prefetches the large variation before
 * writing the scan row. Lookup prefers the scan's own large image and falls back to the vintage
 * image.
 */
package com.android.vivino.jsonModels;

import android.net.Uri;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.LabelScan;
import com.android.vivino.databasemanager.vivinomodels.WineImage;
import com.android.vivino.restmanager.vivinomodels.LabelScanBackend;

import java.io.File;

public class LabelScanHelper {

    private LabelScanHelper() {
    }

    public static long saveLabel(final LabelScanBackend labelScanBackend) {
        // Without variations the image is skipped entirely and the scan keeps the image id it came
        // with.
        if (labelScanBackend.image != null && labelScanBackend.image.variations != null) {
            WineImageHelper.saveWineImage(labelScanBackend.image);
            labelScanBackend.setImage_id(labelScanBackend.image.getLocation());
            if(labelScanBackend.image.getVariation_large() != null) {
                // fetch() downloads without displaying; both memory policies keep the image out of
                // the in-memory cache, so only Picasso's other caching is warmed.
                Picasso.with(MainApplication.getAppContext())
                        .load(labelScanBackend.image.getVariation_large())
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .fetch();
            }
        }

        // Returns the row id produced by insertOrReplace.
        return SoltatorDatabaseHelper.labelScanDao.insertOrReplace(labelScanBackend);
    }

    public static Uri getImageUrl(final LabelScan scan) {
        Uri imageUrl = null;
        if (scan.getWineImage() != null) {
            WineImage image = scan.getWineImage();
            // A local file URI is used only if the file still exists, so a deleted capture falls
            // through to the vintage image; any other URI is taken as is, and a null large
            // variation leaves the result null.
            if (image.getVariation_large() != null && "file".equals(image.getVariation_large().getScheme())) {
                File file = new File(image.getVariation_large().getPath());
                if (file.exists()) {
                    imageUrl = image.getVariation_large();
                }
            } else {
                imageUrl = image.getVariation_large();
            }
        }

        if (imageUrl == null && scan.getVintage() != null) {
            imageUrl = VintageHelper.getImageUrl(scan.getVintage());
        }

        return imageUrl;
    }
}
