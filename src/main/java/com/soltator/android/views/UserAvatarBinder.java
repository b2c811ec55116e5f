/*
 * Fills a name label, an avatar image and two badge views for a review's author, either from a
 * backend object or from the local database by review id. Each path first resets every view to the
 * placeholder and hides both badges, so a reused view keeps no earlier content. The signed-in user
 * is shown with the "you" string and anyone else by alias. The image loads through Picasso with
 * rounded corners. The featured badge takes precedence; the premium badge needs premium to be
 * available and either the current user's own premium membership or a Premium or Premium_Trial
 * subscription.
 */
package com.soltator.android.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.jsonModels.Membership;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;

public final class UserAvatarBinder {

    public static void bindUser(ReviewBackend boundObject, TextView mNameView, ImageView mAvatar, View mFeaturedAvatarBadge, View mPremiumAvatarBadge) {
        mAvatar.setImageResource(R.drawable.user_placeholder);
        mNameView.setText("");
        mFeaturedAvatarBadge.setVisibility(View.GONE);
        mPremiumAvatarBadge.setVisibility(View.GONE);

        if (boundObject.user != null) {
            // The id is checked for null before unboxing. If neither branch matches, the name
            // stays empty from the reset above.
            if (boundObject.user.getId() != null && boundObject.user.getId().longValue() == MainApplication.getUserId()) {
                mNameView.setText(R.string.you);
            } else if (!TextUtils.isEmpty(boundObject.user.getAlias())) {
                mNameView.setText(boundObject.user.getAlias());
            }

            if (boundObject.user.image != null && boundObject.user.image.variations != null
                    && boundObject.user.image.variations.large != null) {
                // Only the large variation is used; without it the placeholder set above remains.
                RequestCreator requestCreator = Picasso.with(MainApplication.getAppContext()).load(boundObject.user.image.variations.large);
                requestCreator.fit();
                requestCreator.centerCrop().placeholder(R.drawable.user_placeholder).transform(RoundedImageOptions.roundedLarge).into(mAvatar, null);
            }

            
            Boolean isFeatured = boundObject.user.getIs_featured();
            SubscriptionName subscriptionName = null;
            if (boundObject.user.premium_subscription != null ) {
                subscriptionName = boundObject.user.premium_subscription.getName();
            }
            // isFeatured is a boxed Boolean, so null counts as not featured. A featured user never
            // also shows the premium badge.
            if (isFeatured != null && isFeatured) {
                mFeaturedAvatarBadge.setVisibility(View.VISIBLE);
            } else if (MainApplication.isPremiumAvailable()
                    && ((boundObject.user.getId() != null && boundObject.user.getId().longValue() == MainApplication.getUserId() && MainApplication.getMembership() == Membership.PREMIUM)
                    || (subscriptionName != null && (subscriptionName == SubscriptionName.Premium || subscriptionName == SubscriptionName.Premium_Trial)))) {
                mPremiumAvatarBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * mNameView may be null here and is then skipped; the avatar and both badge views are used
     * without checks.
     */
    public static void bindReviewUser(Long reviewBackendId, TextView mNameView, ImageView mAvatar, View mFeaturedAvatarBadge, View mPremiumAvatarBadge) {
        mAvatar.setImageResource(R.drawable.user_placeholder);
        if (mNameView != null) {
            mNameView.setText("");
        }
        mFeaturedAvatarBadge.setVisibility(View.GONE);
        mPremiumAvatarBadge.setVisibility(View.GONE);

        Review review = SoltatorDatabaseHelper.reviewDao.load(reviewBackendId);
        if (review != null && review.getReview_user() != null && review.getReview_user().getId() != null) {
            try {
                // Removing the entity from the DAO's identity scope makes the following load read
                // the user row from the database instead of returning the cached object. Any
                // failure is ignored.
                SoltatorDatabaseHelper.userDao.detach(review.getReview_user());
            } catch(Exception e) {
                // detaching is best-effort
            }
            User reviewUser = SoltatorDatabaseHelper.userDao.load(review.getReview_user().getId());
            if (reviewUser != null) {
                if (mNameView != null) {
                    if (reviewUser.getId() != null && reviewUser.getId().longValue() == MainApplication.getUserId()) {
                        mNameView.setText(R.string.you);
                    } else if (!TextUtils.isEmpty(reviewUser.getAlias())) {
                        mNameView.setText(reviewUser.getAlias());
                    }
                }

                // The image comes from the review's attached user object, not the reloaded
                // reviewUser. error() also shows the placeholder when the download fails.
                if (review.getReview_user().getWineImage() != null && review.getReview_user().getWineImage().getVariation_large() != null) {
                    RequestCreator requestCreator = Picasso.with(MainApplication.getAppContext()).load(review.getReview_user().getWineImage().getVariation_large());
                    requestCreator.fit();
                    requestCreator.centerCrop().placeholder(R.drawable.user_placeholder).transform(RoundedImageOptions.roundedLarge)
                            .error(R.drawable.user_placeholder).into(mAvatar, null);
                } else {
                    mAvatar.setImageResource(R.drawable.user_placeholder);
                }

                Boolean isFeatured = reviewUser.getIs_featured();
                PremiumSubscription premium_subscription= reviewUser.getPremiumSubscription();
                SubscriptionName subscriptionName = null;
                if (premium_subscription != null) {
                    subscriptionName = premium_subscription.getName();
                }

                // Here the own-user premium check compares the review's user id, not reviewUser's
                // id.
                if (isFeatured != null && isFeatured) {
                    mFeaturedAvatarBadge.setVisibility(View.VISIBLE);
                } else if (MainApplication.isPremiumAvailable()
                        && ((review.getUserId() != null && review.getUserId().longValue() == MainApplication.getUserId() && MainApplication.getMembership() == Membership.PREMIUM)
                        || (subscriptionName != null && (subscriptionName == SubscriptionName.Premium || subscriptionName == SubscriptionName.Premium_Trial)))) {
                    mPremiumAvatarBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
