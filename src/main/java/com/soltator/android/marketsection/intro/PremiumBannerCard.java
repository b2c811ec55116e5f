/*
 * Decides whether the market section shows a one-item upgrade banner, then renders it. load()
 * checks a stored dismissal flag, the current user, the locally stored subscription, a remote
 * config switch and an assume-premium preference, and only then asks the server for the user's
 * subscription. The callback stores that subscription, records whether a trial is offered and for
 * how long, and calls show() or hide() on the section. onBindViewHolder later reads those fields
 * to pick the trial wording. Its two click listeners either open the premium screen for a result
 * or persist the dismissal, so later load() calls hide the section at once.
 */
package com.soltator.android.marketsection.intro;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.helpers.SubscriptionUtils;
import com.android.vivino.views.WhitneyTextView;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.config.RemoteConfig;
import com.soltator.android.marketsection.MarketFragment;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;

public class PremiumBannerCard extends MarketBaseCard {
    private static String TAG = PremiumBannerCard.class.getSimpleName();
    /**
     * Set from the fetched subscription in load() and stays false until a non-premium response
     * arrives; binding and both click trackers use it to choose the trial wording and the
     * band-type label.
     */
    boolean canTrial;
    /**
     * Hosting fragment; it supplies the inflation context and receives the premium screen's
     * result.
     */
    Fragment fragment;
    /**
     * Trial length from the server, assigned only when a trial is offered; binding formats it into
     * the subtitle with String.valueOf.
     */
    Integer trialPeriod;

    static final class BannerViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView closeButton;
        Button button;
        WhitneyTextView titleText;
        WhitneyTextView subtitleText;

        BannerViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            titleText = (WhitneyTextView) itemView.findViewById(R.id.text_title);
            subtitleText = (WhitneyTextView) itemView.findViewById(R.id.text_subtitle);
            button = (Button) itemView.findViewById(R.id.button);
            closeButton = (ImageView) itemView.findViewById(R.id.close);
        }
    }

    public PremiumBannerCard(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter parentAdapter, Fragment fragment) {
        super(parentAdapter);
        this.fragment = fragment;
    }

    @Override
    protected final int getCardCount() {
        // The banner is a single item whenever the section is shown.
        return 1;
    }

    @Override
    public final void load(final MarketSection section) {
        // All five conditions must hold before any network call. For example, a user with no
        // stored subscription, a remote value of 1 and neither preference set reaches the request,
        // while a stored premium subscription hides the section without one.
        if (!MainApplication.getPreferences().getBoolean("market_vc_banner_dismissed", false) &&
                MainApplication.getCurrentUser() != null &&
                (MainApplication.getCurrentUser().getPremiumSubscription() == null || !SubscriptionUtils.isPremium(MainApplication.getCurrentUser().getPremiumSubscription().getName())) &&
                RemoteConfig.getLong(RemoteConfig.Key.market_premium_banner) == 1 &&
                !ApiClient.getInstance().getPreferences().getBoolean("assume_premium", false)) {
            final User user = MainApplication.getCurrentUser();
            // getCurrentUser() is read again here, so the null check is repeated rather than relying on
            // the condition above.
            if (user != null) {
                ApiClient.getInstance().service.getSubscriptions(user.getId()).enqueue(new Callback<PremiumSubscription>() {
                    @Override
                    public final void onResponse(Call<PremiumSubscription> call, Response<PremiumSubscription> response) {
                        if (response.isSuccessful()) {
                            PremiumSubscription subscription = response.body();
                            // The response is keyed by the user id before insertOrReplace, so each
                            // user keeps one stored subscription row and the new one replaces the
                            // previous one.
                            subscription.setId(user.getId());
                            SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(subscription);
                            // The user entity is detached from the DAO after the subscription row
                            // is written, so the cached object is not handed out again as it
                            // stands.
                            SoltatorDatabaseHelper.userDao.detach(user);

                            // A premium name in the fresh response hides the banner even though
                            // the stored data passed the check above; only non-premium users reach
                            // show().
                            if (!SubscriptionUtils.isPremium(subscription.getName())) {
                                canTrial = subscription.getCan_trial();
                                if (canTrial) {
                                    trialPeriod = subscription.getTrial_period();
                                }

                                Serializable[] propertiesAndValues = new Serializable[]{"Band type", canTrial ? "Premium Trial banner" : "Premium banner"};
                                MainApplication.getTracker().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_SHOW_BAND.eventName, propertiesAndValues);
                                section.show();

                                // Returning here skips the hide() below, which covers unsuccessful
                                // responses and premium users.
                                return;
                            }
                        }
                        section.hide();
                    }

                    @Override
                    public final void onFailure(Call<PremiumSubscription> call, Throwable t) {
                        // A network failure hides the banner instead of showing it with unknown
                        // trial data.
                        section.hide();
                    }
                });
            } else {
                section.hide();
            }
        } else {
            section.hide();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(fragment.getContext()).inflate(R.layout.vc_landing_page_viewholder, parent, false);
        return new BannerViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        // Without a trial, the title and subtitle keep the text they were inflated with.
        if (canTrial) {
            bannerHolder.titleText.setText(R.string.premium_free_shipping);
            bannerHolder.subtitleText.setText(bannerHolder.subtitleText.getContext().getString(R.string.premium_with_soltator_trial, String.valueOf(this.trialPeriod)));
        }

        bannerHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Serializable[] propertiesAndValues = new Serializable[]{"Band type", PremiumBannerCard.this.canTrial ? "Premium Trial banner" : "Premium banner", "Action", "Tell me more"};
                MainApplication.getTracker().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.eventName, propertiesAndValues);

                Intent i = new Intent();
                // The activity is addressed by its class name inside this app's package, so there
                // is no compile-time reference to that class here.
                i.setClassName(MainApplication.getAppContext().getPackageName(), "com.soltator.android.marketsection.activities.SoltatorPremiumActivity");
                i.putExtra("go_premium", true);
                // Starting from the fragment routes the result to the fragment's onActivityResult
                // with request code PREMIUM_REQUEST.
                PremiumBannerCard.this.fragment.startActivityForResult(i, MarketFragment.PREMIUM_REQUEST);
            }
        });
        bannerHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Serializable[] propertiesAndValues = new Serializable[]{"Band type", PremiumBannerCard.this.canTrial ? "Premium Trial banner" : "Premium banner", "Action", "Dismiss"};
                MainApplication.getTracker().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.eventName, propertiesAndValues);

                // Persisting the flag makes the first check in load() fail from now on, so the
                // banner stays hidden on later loads.
                MainApplication.getPreferences().edit().putBoolean("market_vc_banner_dismissed", true).apply();
                // The base-class reset() runs first; the item is then removed at the holder's
                // adapter position as read at click time, not the position passed to bind.
                PremiumBannerCard.this.reset();
                removeCard(bannerHolder.getAdapterPosition());
            }
        });
    }
}
