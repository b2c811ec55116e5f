/*
 * Checks how UserAvatarBinder fills a name view and the featured and premium badge views for a
 * review's user. It does this first from backend review objects and then from reviews stored in
 * the database. Each test runs with user 7 signed in and country "us". The bind helper folds the
 * name and any visible badges into one string, so each case is a single assertion.
 */
package com.soltator.android.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;
import com.android.vivino.restmanager.vivinomodels.UserBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAvatarBinderTest {

    /**
     * These views are reused by every bind call in a test, so each assertion holds only if
     * bindUser sets the text and both visibilities on every call, not only when a badge turns on.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final TextView name = new TextView(context);
    private final ImageView avatar = new ImageView(context);
    private final View featured = new View(context);
    private final View premium = new View(context);

    @Before
    public void signIn() {
        MainApplication.getPreferences().edit().putString("pref_key_country", "us").commit();
        // Id 7 is what makes bind(7, ...) and the user of review 1 render as "You" instead of the
        // alias.
        MainApplication.setCurrentUser(new User(7L, "Me", false, null, null, null));
    }

    /**
     * Returns the name text plus " featured" and " premium" for each badge left visible; for
     * example a Pro user with no featured flag gives just "Cy".
     */
    private String bind(long id, String alias, Boolean isFeatured, SubscriptionName subscription) {
        ReviewBackend review = new ReviewBackend();
        review.user = new UserBackend();
        review.user.setId(id);
        review.user.setAlias(alias);
        review.user.setIs_featured(isFeatured);
        review.user.premium_subscription = subscription == null ? null : new PremiumSubscription(id, null, subscription, null, false, false, 0);
        UserAvatarBinder.bindUser(review, name, avatar, featured, premium);
        return name.getText() + (featured.getVisibility() == View.VISIBLE ? " featured" : "") + (premium.getVisibility() == View.VISIBLE ? " premium" : "");
    }

    @Test
    public void showsYouOrTheAliasAndOneBadgeByTheRules() {
        // In order: the user's own id beats the alias; featured wins over Premium; a trial shows
        // premium; Pro shows no badge; after the country switches to "jp", even Premium shows
        // none.
        assertEquals("You", bind(7, "Me", null, null));
        assertEquals("Anna featured", bind(8, "Anna", true, SubscriptionName.Premium));
        assertEquals("Bo premium", bind(9, "Bo", false, SubscriptionName.Premium_Trial));
        assertEquals("Cy", bind(10, "Cy", null, SubscriptionName.Pro));
        MainApplication.getPreferences().edit().putString("pref_key_country", "jp").commit();
        assertEquals("Bo", bind(9, "Bo", false, SubscriptionName.Premium));
    }

    @Test
    public void bindsTheReviewUserFromTheDatabase() {
        // Review 1 belongs to user 7, who is signed in and has a Premium row. Review 2 belongs to
        // user 8, who has no subscription. bindReviewUser loads the review by id and binds its
        // user, so the badge turns from visible to gone.
        SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(new PremiumSubscription(7L, null, SubscriptionName.Premium, null, false, false, 0));
        SoltatorDatabaseHelper.userDao.insertOrReplace(new User(8L, "Anna", null, null, null, null));
        SoltatorDatabaseHelper.reviewDao.insertOrReplace(new Review(1L, 1L, 4f, null, null, null, 7L, null, null));
        SoltatorDatabaseHelper.reviewDao.insertOrReplace(new Review(2L, 2L, 4f, null, null, null, 8L, null, null));
        UserAvatarBinder.bindReviewUser(1L, name, avatar, featured, premium);
        assertEquals("You", name.getText().toString());
        assertEquals(View.VISIBLE, premium.getVisibility());
        UserAvatarBinder.bindReviewUser(2L, name, avatar, featured, premium);
        assertEquals("Anna", name.getText().toString());
        assertEquals(View.GONE, premium.getVisibility());
    }
}
