/*
 * Persists backend wineries and activity feed items into the local database through the shared
 * static DAOs. A winery save writes its image, region and statistics before the winery row and
 * returns the row id, or null when the stored copy is kept. An activity save writes the activity
 * row first, then syncs its subject, stores a reviewed vintage, and stores or deletes statistics
 * and user context under the activity id before writing the activity again.
 */
package com.android.vivino.jsonModels;

import android.util.Log;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.ActivityObjectType;
import com.android.vivino.databasemanager.vivinomodels.Activity;
import com.android.vivino.databasemanager.vivinomodels.ActivityStatistics;
import com.android.vivino.databasemanager.vivinomodels.UserContext;
import com.android.vivino.databasemanager.vivinomodels.Winery;
import com.android.vivino.restmanager.helpers.SubjectSyncHelper;
import com.android.vivino.restmanager.vivinomodels.UserVintageBackend;
import com.android.vivino.restmanager.vivinomodels.WineryBackend;

public class DaoHelper {

    private static final String TAG = DaoHelper.class.getSimpleName();

    /**
     * Returns null and writes nothing when a stored winery already has a local region and review
     * status and the incoming data carries no region, so a region-less update cannot overwrite
     * that copy.
     */
    public static Long saveWinery(final WineryBackend wineryBackend) {
        Winery storedWinery = SoltatorDatabaseHelper.wineryDao.load(wineryBackend.getId());
        if (storedWinery != null && storedWinery.getLocal_region() != null && wineryBackend.region == null &&
                storedWinery.getReview_status() != null) {
            return null;
        }

        // The image is saved first so the winery can reference it by its location.
        if (wineryBackend.image != null) {
            WineImageHelper.saveWineImage(wineryBackend.image);
            wineryBackend.setImage_id(wineryBackend.image.getLocation());
        }

        if (wineryBackend.location != null) {
            wineryBackend.setLatitude(wineryBackend.location.latitude);
            wineryBackend.setLongitude(wineryBackend.location.longitude);
        }

        if (wineryBackend.region != null) {
            SoltatorDatabaseHelper.regionDao.insertOrReplace(wineryBackend.region);
            wineryBackend.setRegion_id(wineryBackend.region.getId());
        }

        // Statistics take the winery id as their own, so each winery has at most one statistics
        // row that is replaced on every save.
        if (wineryBackend.statistics != null) {
            wineryBackend.statistics.setId(wineryBackend.getId());
            SoltatorDatabaseHelper.wineryStatisticsDao.insertOrReplace(wineryBackend.statistics);
        }

        // Detaching after the write keeps the DAO from holding on to this backend instance for
        // later loads of the same id.
        long id = SoltatorDatabaseHelper.wineryDao.insertOrReplace(wineryBackend);
        SoltatorDatabaseHelper.wineryDao.detach(wineryBackend);
        return id;
    }

    /**
     * The activity row is written and detached before the related records, then written again with
     * update once statistics and user context are attached to it.
     */
    public static Activity saveActivityItem(ActivityItem item) {
        Log.d(TAG, "saveActivityItem: " + item.object_type);
        Activity activity = new Activity(item.id);
        activity.setCreated_at(item.occurred_at);
        activity.setObject_type(item.object_type);
        activity.setVerb(item.verb);
        activity.setObject_id(item.object_id);
        activity.setSubject_id(item.subject_id);
        SoltatorDatabaseHelper.activityDao.insertOrReplace(activity);
        SoltatorDatabaseHelper.activityDao.detach(activity);

        // Subject sync failures are swallowed so that a bad subject cannot stop the activity and
        // its related records from being saved.
        if (item.subject != null) {
            try {
                SubjectSyncHelper.sync(item.subject);
            } catch (Exception e) {
                // ignored
            }
        }

        // For user vintage activities the object is cast to a user vintage backend and its vintage
        // saved, so the cast requires setObject to have been given that type.
        if (ActivityObjectType.user_vintage == item.object_type) {
            UserVintageBackend userVintage = (UserVintageBackend) item.getObject();
            VintageHelper.saveVintage(userVintage.vintage);
        }

        // Statistics and user context share the activity id; when the item has none, any row left
        // from an earlier save is deleted so stale counts or context do not remain.
        if (item.statistics != null) {
            activity.setActivityStatistics(saveActivityStatistics(activity.getId(), item.statistics));
        } else {
            ActivityStatistics stats = SoltatorDatabaseHelper.activityStatisticsDao.load(activity.getId());
            if (stats != null) {
                stats.delete();
            }
        }

        if (item.user_context != null) {
            activity.setUserContext(saveUserContext(activity.getId(), item.user_context));
        } else {
            UserContext context = SoltatorDatabaseHelper.userContextDao.load(activity.getId());
            if (context != null) {
                context.delete();
            }
        }

        activity.update();

        activity.getId().longValue();

        return activity;
    }

    public static UserContext saveUserContext(long id, UserContext userContext) {
        // Giving the context the activity's id makes it a one-to-one companion row replaced on
        // each save.
        userContext.setId(id);
        userContext.setLike_id(userContext.getLike_id());
        SoltatorDatabaseHelper.userContextDao.insertOrReplace(userContext);
        Log.d(TAG, "UserContext id: " + userContext.getId());
        return userContext;
    }

    /**
     * Copies only the comment and like counts into a fresh object keyed by the activity id; any
     * other fields of the argument are not stored.
     */
    public static ActivityStatistics saveActivityStatistics(long id,
                                                            ActivityStatistics activityStatistics) {

        ActivityStatistics statistics = new ActivityStatistics();
        statistics.setId(id);
        statistics.setComments_count(activityStatistics.getComments_count());
        statistics.setLikes_count(activityStatistics.getLikes_count());
        SoltatorDatabaseHelper.activityStatisticsDao.insertOrReplace(statistics);
        Log.d(TAG, "ActivityStatistics id: " + statistics.getId());

        return statistics;
    }
}
