/*
 * Fills the inherited similar-wines band from the user's newest well-rated wine instead of the
 * last scanned one. `load` picks that user vintage from the local database, fetches similar
 * vintages on a worker thread, then tells the market section to show or hide the band. The
 * inherited binding code later reads `userVintage` and `vintages` and uses the title built here.
 */
package com.soltator.android.marketsection.intro;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Review;
import com.android.vivino.databasemanager.vivinomodels.ReviewDao;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.databasemanager.vivinomodels.UserVintageDao;
import com.android.vivino.databasemanager.vivinomodels.Wine;
import com.android.vivino.jobqueue.SimilarVintagesJob;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Similar wines section based on the user's last well-rated wine
 *
 */
public final class LastRatedWineSection extends SimilarWinesSection {

    public LastRatedWineSection(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter adapter, Activity activity, FragmentManager fragmentManager) {
        super(adapter, activity, fragmentManager);
    }

    @Override
    protected final String getSectionTitle(){
        // Stays empty when the user vintage has no local vintage or wine, so the band title is
        // blank rather than failing.
        String title = "";

        if(userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null){
            Wine wine = userVintage.getLocal_vintage().getLocal_wine();
            String wineName = wine.getName();
            // A missing winery leaves an empty name, so the formatted text starts with a space
            // before the wine name.
            String wineryName = wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : "";
            title = String.format(activity.getString(R.string.because_you_liked), wineryName + " " + wineName);
        }

        return title;
    }

    @Override
    public final String getBandType(){
        return "Similar wines for last rated wine";
    }

    @Override
    public final void load(final MarketSection home) {
        // Look up the user's most recent wine from the last 90 days with a review rating over 4
        final long threeMonthsMillis = TimeUnit.DAYS.toMillis(90);
        // The query keeps user vintages created in the last 90 days whose joined review has a
        // rating above 4, so a rating of exactly 4 is excluded. Ordering by descending id with
        // limit 1 makes the highest-id match win.
        QueryBuilder<UserVintage> queryBuilder = SoltatorDatabaseHelper.userVintageDao.queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - threeMonthsMillis));
        queryBuilder.join(UserVintageDao.Properties.Review_id, Review.class, ReviewDao.Properties.Local_id).where(ReviewDao.Properties.Rating.gt(4));

        queryBuilder.orderDesc(UserVintageDao.Properties.Id);
        // unique() gives null when nothing matched, which sends control to the hide branch below.
        userVintage = queryBuilder.limit(1).build().unique();

        // If there is a user vintage we request the similar wines
        if(userVintage != null && userVintage.getVintage_id() != null) {
            // The similar-vintages request runs on a new thread, so show or hide is called from
            // that worker thread, not from the caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final SimilarVintagesJob job = new SimilarVintagesJob(userVintage.getVintage_id());
                    try {
                        job.execute();
                    } catch (IOException e) {}

                    vintages = job.vintages;
                    // An empty result hides the band; a non-empty one is tracked with the band
                    // type and its position, then shown.
                    if(!vintages.isEmpty()){
                        MainApplication.getAnalytics().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_SHOW_BAND.eventName,
                                new Serializable[]{"Band type", getBandType(), "Position of the band", positionOf(0)});
                        home.show();
                    } else {
                        home.hide();
                    }
                }
            }).start();
        } else {
            home.hide();
        }
    }
}
