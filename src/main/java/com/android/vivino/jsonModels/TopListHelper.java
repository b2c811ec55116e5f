/*
 * Stores top lists and their rankings from backend models in the local database, running each
 * public method in one transaction that commits only if its body finishes without an exception.
 * saveTopList saves a single list's image and author, fills its null fields from the stored row,
 * replaces that row and returns the reloaded entity. saveTopLists does the same for many lists but
 * skips the merge, and saveVintageTopListRatings replaces all rankings of one list.
 */
package com.android.vivino.jsonModels;

import android.database.sqlite.SQLiteConstraintException;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.TopList;
import com.android.vivino.databasemanager.vivinomodels.TopListDao;
import com.android.vivino.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.android.vivino.databasemanager.vivinomodels.WineImageDao;
import com.android.vivino.restmanager.helpers.SubjectSyncHelper;
import com.android.vivino.restmanager.jsonModels.TopListItem;
import com.android.vivino.restmanager.vivinomodels.TopListBackend;
import com.android.vivino.restmanager.vivinomodels.WineImageBackend;

import java.util.List;

public class TopListHelper {

    private TopListHelper () { /* Helper class should not be instantiated */ }

    /**
     * Returns the stored row, loaded after the transaction ends; because localTopList was
     * detached, load builds the entity from the database instead of returning the cached object.
     */
    public static TopList saveTopList (TopListBackend localTopList) {
        SoltatorDatabaseHelper.beginTransaction();
        try {

            // The image is saved only when it has variations, and is then linked by its location;
            // a constraint error while setting the image id is ignored, so the list itself is
            // still saved.
            if(localTopList.image != null && localTopList.image.variations != null) {
                WineImageHelper.saveWineImage(localTopList.image);

                try {
                    localTopList.setImage_id(localTopList.image.getLocation());
                }
                catch (SQLiteConstraintException e) {
                    //ignore
                }
            }
            if (localTopList.author != null) {
                // Saves the author and links the stored subject that the save returns.
                localTopList.setLocalAuthor(SubjectSyncHelper.saveSubject(localTopList.author));
            }

            // fill the missing fields from the stored data
            if (localTopList.getId() != null) {
                // An existing row supplies any field the incoming list left null, so a partial
                // backend response does not erase stored values.
                TopList topList = SoltatorDatabaseHelper.topListDao.load(localTopList.getId());
                if (topList != null) {
                    updateFromStoredData(topList, localTopList);
                }
            }

            SoltatorDatabaseHelper.topListDao.insertOrReplace(localTopList);
            // Detaching drops the entity from the DAO's cache, so the load below reads the stored
            // row.
            SoltatorDatabaseHelper.topListDao.detach(localTopList);
            SoltatorDatabaseHelper.setTransactionSuccessful();
        } finally {
            SoltatorDatabaseHelper.endTransaction();
        }

        return SoltatorDatabaseHelper.topListDao.load(localTopList.getId());
    }

    /**
     * Replaces all rankings of topListId by deleting the old rows first, so a null or empty
     * ratingList leaves the list with no rankings.
     */
    public static void saveVintageTopListRatings (List<TopListItem> ratingList, Long topListId) {

        SoltatorDatabaseHelper.beginTransaction();
        try {

            // delete old items
            VintageTopListRankingDao vintageTopListRankingDao = SoltatorDatabaseHelper.vintageTopListRankingDao;
            vintageTopListRankingDao.deleteInTx(vintageTopListRankingDao.queryBuilder()
                    .where(VintageTopListRankingDao.Properties.TopListId.eq(topListId)).build().list());

            // save new items
            if (ratingList != null && !ratingList.isEmpty()) {
                for (TopListItem item : ratingList) {
                    // Each item is tied to this list before it is inserted, replacing any list id
                    // it arrived with.
                    item.setTopListId(topListId);
                    vintageTopListRankingDao.insertOrReplace(item);
                }
            }

            SoltatorDatabaseHelper.setTransactionSuccessful();
        } finally {
            SoltatorDatabaseHelper.endTransaction();
        }
    }

    /**
     * Saves a batch of lists, but unlike saveTopList it copies image variations inline and neither
     * merges stored fields nor detaches entities; a null list commits an empty transaction.
     */
    public static void saveTopLists(List<TopListBackend> topLists) {
        SoltatorDatabaseHelper.beginTransaction();
        try {

            TopListDao topListDao = SoltatorDatabaseHelper.topListDao;
            WineImageDao wineImageDao = SoltatorDatabaseHelper.wineImageDao;

            if (topLists != null) {
                for (TopListBackend localTopList : topLists) {

                    if(localTopList.image != null && localTopList.image.variations != null) {
                        WineImageBackend wineImage = localTopList.image;
                        // Copies the nested variation URIs into the image's own columns before
                        // storing it.
                        wineImage.setVariation_large(wineImage.variations.large);
                        wineImage.setVariation_medium(wineImage.variations.medium);
                        wineImage.setVariation_medium_square(wineImage.variations.medium_square);
                        wineImage.setVariation_small_quare(wineImage.variations.small_square);

                        wineImageDao.insertOrReplace(wineImage);
                        localTopList.setImage_id(wineImage.getLocation());
                    }

                    if (localTopList.author != null) {
                        localTopList.setLocalAuthor(SubjectSyncHelper.saveSubject(localTopList.author));
                    }

                    topListDao.insertOrReplace(localTopList);
                }
            }

            SoltatorDatabaseHelper.setTransactionSuccessful();
        } finally {
            SoltatorDatabaseHelper.endTransaction();
        }
    }

    /** Update the local data for the TopList, with the data stored in the local db **/
    private static void updateFromStoredData(TopList topList, TopListBackend localTopList) {
        // Non-null incoming values are kept, and only null fields take the stored value, e.g. a
        // null name with a stored name of "Top 10" ends up as "Top 10".
        if (localTopList.getName() == null) {
            localTopList.setName(topList.getName());
        }

        if (localTopList.getSeo_name() == null) {
            localTopList.setSeo_name(topList.getSeo_name());
        }

        if (localTopList.getDescription() == null) {
            localTopList.setDescription(topList.getDescription());
        }

        if (localTopList.getShort_description() == null) {
            localTopList.setShort_description(topList.getShort_description());
        }

        if (localTopList.getCountry() == null) {
            localTopList.setCountry(topList.getCountry());
        }

        if (localTopList.getState() == null) {
            localTopList.setState(topList.getState());
        }

        if (localTopList.getLevel() == null) {
            localTopList.setLevel(topList.getLevel());
        }

        // Image and author are checked on the backend fields, but are filled from the stored
        // entity's linked image and author.
        if (localTopList.image == null) {
            localTopList.setWineImage(topList.getWineImage());
        }

        if (localTopList.author == null) {
            localTopList.setLocalAuthor(topList.getLocalAuthor());
        }
    }
}
