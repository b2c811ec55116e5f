/*
 * Stores user vintages from their backend model in the local database and reads display data back
 * from stored entries. saveUserVintage saves each nested object it carries (vintage, image,
 * review, price, scan place, corrections, drinking window), links them by id and merges with any
 * stored row of the same id. It runs inside a transaction the caller has already opened, or else
 * in its own. getCountryCode and getRegionName prefer the user's corrections over the vintage, and
 * getImageUrl tries label scans and images in a fixed priority order.
 */
package com.android.vivino.jsonModels;

import android.net.Uri;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.GrapeToCorrections;
import com.android.vivino.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.android.vivino.databasemanager.vivinomodels.LabelScan;
import com.android.vivino.databasemanager.vivinomodels.LabelScanDao;
import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.ReviewDao;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.databasemanager.vivinomodels.UserVintageDao;
import com.android.vivino.databasemanager.vivinomodels.WineImage;
import com.android.vivino.restmanager.helpers.ReviewHelper;
import com.android.vivino.restmanager.vivinomodels.UserVintageBackend;

import java.io.File;
import java.util.List;

public class UserVintageHelper {

    private UserVintageHelper () { /* Helper class should not be instantiated */ }

    public static Long saveUserVintage (UserVintageBackend localUserVintage) {
        // Joins a transaction the caller already opened; only when none is open does it begin,
        // commit and end its own.
        boolean inTransaction = SoltatorDatabaseHelper.vintageDao.getDatabase().inTransaction();
        if (!inTransaction)
            SoltatorDatabaseHelper.beginTransaction();

        Long result;
        try {
            // Runs before the nested vintage is saved, so it uses the vintage id already on the
            // incoming object; every stored user vintage of that vintage gets the same cellar
            // count and wishlist flag.
            if (localUserVintage.getVintage_id() != null) {
                List<UserVintage> oldUserVintages = SoltatorDatabaseHelper.userVintageDao.queryBuilder()
                        .where(UserVintageDao.Properties.Vintage_id.eq(localUserVintage.getVintage_id())).build().list();
                for (UserVintage otherUserVintage : oldUserVintages) {
                    otherUserVintage.setCellar_count(localUserVintage.getCellar_count());
                    otherUserVintage.setWishlisted(localUserVintage.getWishlisted());
                    otherUserVintage.update();
                }
            }
            if (localUserVintage.vintage != null) {
                VintageHelper.saveVintage(localUserVintage.vintage);
                localUserVintage.setVintage_id(localUserVintage.vintage.getId());
                // Takes the image from the vintage's image; a user vintage image, if present,
                // overrides it in the next step.
                if (localUserVintage.vintage.image != null) {
                    localUserVintage.setImage_id(localUserVintage.vintage.image.getLocation());
                }
            }
            if (localUserVintage.image != null) {
                WineImageHelper.saveWineImage(localUserVintage.image);
                localUserVintage.setImage_id(localUserVintage.image.getLocation());
            }
            // A review whose id is null or 0 is dropped and not saved.
            if (localUserVintage.review != null && (localUserVintage.review.getId() == null || localUserVintage.review.getId() == 0)) {
                localUserVintage.review = null;
            }
            if (localUserVintage.review != null) {
                ReviewHelper.saveReview(localUserVintage.review, MainApplication.getAppContext(), (localUserVintage.vintage != null && localUserVintage.vintage.wine != null ? localUserVintage.vintage.wine.getId() : null));
                // Deletes the review currently linked to this user vintage's id before the new
                // review is linked to it.
                Review existingReview = SoltatorDatabaseHelper.reviewDao.queryBuilder().where(ReviewDao.Properties.User_vintage_id.eq(localUserVintage.getId())).build().unique();
                if (existingReview != null) {
                    existingReview.delete();
                }
                localUserVintage.review.setUser_vintage_id(localUserVintage.getId());
                if (localUserVintage.vintage != null) {
                    localUserVintage.review.setVintageId(localUserVintage.vintage.getId());
                }
                localUserVintage.review.setUserId(MainApplication.getUserId());
                localUserVintage.review.update();
                // Reads the review again by id so its stored activity id is copied onto it before
                // the second update.
                Review old = SoltatorDatabaseHelper.reviewDao.queryBuilder().where(ReviewDao.Properties.Id.eq(localUserVintage.review.getId())).build().unique();
                if (old != null) {
                    localUserVintage.review.setActivityId(old.getActivityId());
                }
                localUserVintage.review.update();
                localUserVintage.setLocal_review(localUserVintage.review);
            }
            if (localUserVintage.price != null) {
                // Deletes the price attached to the stored row, then saves the new price and links
                // its id.
                UserVintage oldUserVintage = SoltatorDatabaseHelper.userVintageDao.queryBuilder().where(UserVintageDao.Properties.Id.eq(localUserVintage.getId())).build().unique();
                if (oldUserVintage != null && oldUserVintage.getLocal_price() != null) {
                    oldUserVintage.getLocal_price().delete();
                }
                localUserVintage.setPrice_id(PriceHelper.savePrice(localUserVintage.price));
            }

            if (localUserVintage.scan_location != null) {
                PlaceHelper.savePlace(localUserVintage.scan_location);
                localUserVintage.setScan_location_id(localUserVintage.scan_location.getLocal_id());
            }

            // Reusing the stored local_id makes insertOrReplace overwrite the existing row rather
            // than add another; when there is no vintage id, the stored drinking window is kept.
            UserVintage oldUserVintage = SoltatorDatabaseHelper.userVintageDao.queryBuilder().where(UserVintageDao.Properties.Id.eq(localUserVintage.getId())).build().unique();
            if (oldUserVintage != null) {
                localUserVintage.setLocal_id(oldUserVintage.getLocal_id());
                if (localUserVintage.getVintage_id() == null) {
                    localUserVintage.setDrinkingWindow(oldUserVintage.getDrinkingWindow());
                }
                SoltatorDatabaseHelper.userVintageDao.update(localUserVintage);
            }
            // result is the row id returned by insertOrReplace.
            result = SoltatorDatabaseHelper.userVintageDao.insertOrReplace(localUserVintage);
            if (localUserVintage.corrections != null) {
                // Corrections are keyed by the user vintage's local id, which is set once the
                // insert above has run.
                localUserVintage.corrections.setUserVintageId(localUserVintage.getLocal_id());
                if (localUserVintage.corrections.grapes != null) {
                    for (Long grapeId : localUserVintage.corrections.grapes) {
                        long count = SoltatorDatabaseHelper.grapeToCorrectionsDao.queryBuilder().where(GrapeToCorrectionsDao.Properties.GrapeId.eq(grapeId),
                                GrapeToCorrectionsDao.Properties.CorrectionsId.eq(localUserVintage.getLocal_id())).count();
                        // A grape link is added only when none exists for this grape and these
                        // corrections, so repeated saves create no duplicates.
                        if (count == 0) {
                            GrapeToCorrections grapeToCorrections = new GrapeToCorrections(null, grapeId, localUserVintage.getLocal_id());
                            SoltatorDatabaseHelper.grapeToCorrectionsDao.insert(grapeToCorrections);
                        }
                    }
                }
                SoltatorDatabaseHelper.correctionsDao.insertOrReplace(localUserVintage.corrections);
            }
            if (localUserVintage.drinking_window != null) {

                // If the user vintage is already stored, reuse its drinking window id
                if (oldUserVintage != null) {
                    // Reusing the stored drinking window id makes the save replace that row
                    // instead of adding a new one.
                    localUserVintage.drinking_window.setId(oldUserVintage.getDrinking_window_id());
                }

                // Save the DrinkingWindow locally
                SoltatorDatabaseHelper.drinkingWindowDao.insertOrReplace(localUserVintage.drinking_window);

                // Link the drinking window to the localUserVintage
                localUserVintage.setDrinkingWindow(localUserVintage.drinking_window);
                localUserVintage.update();
            }

            if (!inTransaction)
                SoltatorDatabaseHelper.setTransactionSuccessful();
        } finally {
            if (!inTransaction)
                SoltatorDatabaseHelper.endTransaction();
        }
        // Detached after the transaction so later loads read the stored row instead of this cached
        // object.
        SoltatorDatabaseHelper.userVintageDao.detach(localUserVintage);
        return result;
    }

    /**
     * A stored correction wins even if its country is null; the vintage is consulted only when
     * there are no corrections.
     */
    public static String getCountryCode (UserVintage userVintage) {
        if (userVintage.getLocal_corrections() != null) {
            return userVintage.getLocal_corrections().getCountry();
        } else if (userVintage.getLocal_vintage() != null) {
            return VintageHelper.getCountryCode(userVintage.getLocal_vintage());
        } else {
            return null;
        }
    }

    /**
     * Uses the same order as getCountryCode: corrections first, then the vintage, otherwise null.
     */
    public static String getRegionName (UserVintage userVintage) {
        if (userVintage.getLocal_corrections() != null) {
            return userVintage.getLocal_corrections().getRegion_name();
        } else if (userVintage.getLocal_vintage() != null) {
            return VintageHelper.getRegionName(userVintage.getLocal_vintage());
        } else {
            return null;
        }
    }

    /**
     * Returns the first image found in this order: the current user's label scan for label_id, the
     * linked label scan, the large variation of the linked wine image, then the vintage image.
     */
    public static Uri getImageUrl (UserVintage userVintage) {

        Uri imageUrl = null;

        // Prefer the user vintage's own label scan if available.
        if (userVintage.getLabel_id() != null) {
            // The scan is used only if it also belongs to the current user.
            LabelScan labelScan = SoltatorDatabaseHelper.labelScanDao.queryBuilder().where(
                    LabelScanDao.Properties.Id.eq(userVintage.getLabel_id()),
                    LabelScanDao.Properties.User_id.eq(MainApplication.getUserId())).build().unique();
            if (labelScan != null)
                imageUrl = LabelScanHelper.getImageUrl(labelScan);
        }

        if (imageUrl == null && userVintage.getLabelScan() != null)
            imageUrl = LabelScanHelper.getImageUrl(userVintage.getLabelScan());

        if (imageUrl == null && userVintage.getImage_id() != null)
            imageUrl = userVintage.getWineImage().getVariation_large();
        if (imageUrl == null) {
            WineImage wineImage = userVintage.getWineImage();
            if (wineImage != null) {
                // A local file image is used only while its file exists, e.g. a file-scheme large
                // variation whose file was deleted falls through to the vintage image below.
                if (wineImage.getVariation_large() != null && "file".equals(wineImage.getVariation_large().getScheme())) {
                    File imageFile = new File(wineImage.getVariation_large().getPath());
                    if (imageFile.exists()) {
                        imageUrl = wineImage.getVariation_large();
                    }
                } else {
                    // When the large variation is not a file URI, or is null, the vintage's image
                    // is preferred over the wine image's.
                    if (userVintage.getLocal_vintage() != null)
                        imageUrl = VintageHelper.getImageUrl(userVintage.getLocal_vintage());
                    else
                        imageUrl = wineImage.getVariation_large();
                }
            }
        }

        if (imageUrl == null && userVintage.getLocal_vintage() != null)
            imageUrl = VintageHelper.getImageUrl(userVintage.getLocal_vintage());

        return imageUrl;
    }
}
