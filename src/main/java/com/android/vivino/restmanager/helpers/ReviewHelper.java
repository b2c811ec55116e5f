package com.android.vivino.restmanager.helpers;

import android.content.Context;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.ReviewDao;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;

/**
 * Stores reviews the backend sends.
 */
public class ReviewHelper {

    private ReviewHelper() {
    }

    /**
     * Stores the review (and its author) under the local id of the stored review with the same
     * server id, so a review saved again replaces its row. The review stays attached, so callers
     * can update it. Returns the local row id. The context and the wine id are not used for the
     * plain save.
     */
    public static long saveReview(ReviewBackend review, Context context, Long wineId) {
        if (review.user != null) {
            review.setUserId(SubjectSyncHelper.saveSubject(review.user).getId());
        }
        Review stored = SoltatorDatabaseHelper.reviewDao.queryBuilder().where(ReviewDao.Properties.Id.eq(review.getId())).build().unique();
        if (stored != null) {
            review.setLocal_id(stored.getLocal_id());
        }
        return SoltatorDatabaseHelper.reviewDao.insertOrReplace(review);
    }
}
