/*
 * Shows a band of vintages similar to the wine the user most recently added without a review.
 * `load` finds that user vintage in the local database, runs a similar-vintages job on a new
 * thread, then shows or hides the band. `bindHolder` later fills the single card from the
 * `userVintage` and `vintages` fields that `load` set. Subclasses reuse the binding by overriding
 * `load`, `getSectionTitle` and `getBandType` and writing the protected fields.
 */
package com.soltator.android.marketsection.intro;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.UserVintage;
import com.android.vivino.databasemanager.vivinomodels.UserVintageDao;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.jobqueue.SimilarVintagesJob;
import com.android.vivino.utils.SourceScreen;
import com.android.vivino.utils.WineNavigator;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;
import com.soltator.android.marketsection.adapters.CheckoutVintageAdapter;
import com.soltator.android.marketsection.events.BandEndReachedEvent;
import com.soltator.android.views.RoundedImageOptions;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.greenrobot.event.EventBus;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles the similar wines section
 *
 */
public class SimilarWinesSection extends MarketBaseCard {
    private static String TAG = SimilarWinesSection.class.getSimpleName();
    /**
     * Same 0/1/2 end-of-list state as the other bands. The first idle stop at the last item posts
     * a non-final band-end event, the second posts the final one, and stopping away from the end
     * resets it to 0.
     */
    private int scrollStage = 0;
    /**
     * Written by load, or by a subclass's load, and read by bindHolder, which draws nothing unless
     * both this and vintages are non-null.
     */
    protected UserVintage userVintage = null;
    protected List<Vintage> vintages = null;
    final Activity activity;
    private final CheckoutVintageAdapter adapter;

    public SimilarWinesSection(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter adapter, Activity activity, FragmentManager fragmentManager) {
        super(adapter);

        this.activity = activity;
        // getBandType is called from the constructor, so a subclass's overriding band type is the
        // one handed to the adapter.
        this.adapter = new CheckoutVintageAdapter(activity, getBandType(), AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.id, SourceScreen.MARKET
                , fragmentManager);

    }

    public SimilarWinesHolder createViewHolder(ViewGroup group) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.market_similar_wines, group, false);
        return new SimilarWinesHolder(view);
    }

    @Override
    protected final int getCardCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SimilarWinesHolder) holder);
    }

    /**
     * Default title; subclasses override it to describe their own source wine.
     */
    protected String getSectionTitle(){
        return activity.getString(R.string.similar_to_the_last_one_you_scanned);
    }

    public static final class SimilarWinesHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView ratedImage;
        public TextView title;
        public RecyclerView winesList;

        public SimilarWinesHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_image);
            title = (TextView) itemView.findViewById(R.id.similar_wine_title);
            winesList = (RecyclerView) itemView.findViewById(R.id.similarwinesList);
            // This view id comes from the views module's R class, unlike the other lookups here.
            ratedImage = (ImageView) itemView.findViewById(com.soltator.android.views.R.id.market_rated_image);
        }
    }

    public String getBandType(){
        return "Similar wines to last scanned";
    }

    public void bindHolder(final SimilarWinesHolder holder){
        // Skipped entirely until load has found a user vintage and stored its similar vintages.
        if(userVintage != null && vintages != null) {
            holder.winesList.setAdapter(adapter);
            holder.title.setText(getSectionTitle());
            // Without a wine image the thumbnail keeps whatever the layout shows.
            if(userVintage.getWineImage() != null){
                final RequestCreator request = Picasso.with(activity).load(userVintage.getWineImage().getVariation_large())
                        .placeholder(R.drawable.thumbnail_placeholder);
                request.fit();
                request.transform(RoundedImageOptions.roundedLarge)
                        .into(holder.thumbnail, null);
            }

            holder.winesList.setNestedScrollingEnabled(true);
            holder.winesList.setHasFixedSize(true);

            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the thumbnail opens the source user vintage and passes the thumbnail
                    // view along with it.
                    WineNavigator.openUserVintage(activity, userVintage, holder.thumbnail, SourceScreen.MARKET);
                }
            });
            holder.winesList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (((LinearLayoutManager)holder.winesList.getLayoutManager()).findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                            if (scrollStage == 0) {
                                EventBus.getDefault().post(new BandEndReachedEvent(false));
                                scrollStage = 1;
                            } else if (scrollStage == 1) {
                                EventBus.getDefault().post(new BandEndReachedEvent(true));
                                scrollStage = 2;
                            }
                        } else {
                            scrollStage = 0;
                        }
                    }
                }
            });

            // Clearing before addAll makes each bind replace the list; notifyDataSetChanged then
            // refreshes the list that is already attached.
            adapter.clear();
            adapter.addAll(vintages);
            adapter.notifyDataSetChanged();

            showFriendsReviews(adapter, vintages);
        }
    }

    @Override
    public void load(final MarketSection home) {
        long fifteenDaysMillis = TimeUnit.DAYS.toMillis(15);
        QueryBuilder<UserVintage> queryBuilder = SoltatorDatabaseHelper.userVintageDao.queryBuilder();
        // All three conditions must hold: created within the last 15 days, no review id, and a
        // label id set. Descending id with limit 1 picks the newest match.
        queryBuilder.where(UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - fifteenDaysMillis), UserVintageDao.Properties.Review_id.isNull(), UserVintageDao.Properties.Label_id.isNotNull());
        queryBuilder.orderDesc(UserVintageDao.Properties.Id);
        userVintage = queryBuilder.limit(1).build().unique();

        // Besides the null review id in the query, the loaded local review must also be null
        // before the job starts.
        if(userVintage != null && userVintage.getVintage_id() != null && userVintage.getLocal_review() == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final SimilarVintagesJob job = new SimilarVintagesJob(userVintage.getVintage_id());
                    try {
                        job.execute();
                    } catch (IOException e) {}

                    // The result is stored, and show or hide called, only while the inherited
                    // active flag is false; otherwise the job's result is dropped and neither is
                    // called.
                    if(!active){
                        vintages = job.vintages;
                        if(!vintages.isEmpty()){
                            MainApplication.getAnalytics().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_SHOW_BAND.eventName,
                                    new Serializable[]{"Band type", "Similar wines to last scanned", "Position of the band", positionOf(0)});
                            home.show();
                        } else {
                            home.hide();
                        }
                    }
                }
            }).start();


        } else {
            home.hide();
        }
    }
}
