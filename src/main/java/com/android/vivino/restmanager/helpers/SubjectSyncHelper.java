package com.android.vivino.restmanager.helpers;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.jsonModels.WineImageHelper;
import com.android.vivino.restmanager.vivinomodels.UserBackend;

/**
 * Stores the users that activities, top lists and reviews carry (their subject or author).
 */
public class SubjectSyncHelper {

    private SubjectSyncHelper() {
    }

    public static void sync(UserBackend subject) {
        saveSubject(subject);
    }

    /**
     * Stores the user with its avatar image and premium subscription and returns the row read back
     * from the database.
     */
    public static User saveSubject(UserBackend subject) {
        if (subject.image != null && subject.image.variations != null) {
            WineImageHelper.saveWineImage(subject.image);
            subject.setImage_id(subject.image.getLocation());
        }
        if (subject.premium_subscription != null) {
            // The subscription is keyed by its user's id.
            subject.premium_subscription.setId(subject.getId());
            SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(subject.premium_subscription);
        }
        SoltatorDatabaseHelper.userDao.insertOrReplace(subject);
        SoltatorDatabaseHelper.userDao.detach(subject);
        return SoltatorDatabaseHelper.userDao.load(subject.getId());
    }
}
