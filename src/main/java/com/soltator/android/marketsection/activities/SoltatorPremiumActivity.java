/*
 * Shows the premium subscription screen, set up in one of three ways when a user is logged in. The
 * settings action shows renewal or trial-expiry notices and a cancel link. Otherwise, stored plans
 * give the offer at once, or the plans are fetched from the server first. Each successful
 * subscription fetch is written to the local database and the user entity is detached before views
 * change. The yearly plan sets the price text, and when a trial is allowed it also sets the trial
 * fields that the go-premium button reads later. Cancelling goes through a dialog that deletes the
 * subscription, fetches it again and finishes with RESULT_OK.
 */
package com.soltator.android.marketsection.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.othermodels.Term;
import com.android.vivino.databasemanager.vivinomodels.Plan;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.jsonModels.ErrorResponse;
import com.android.vivino.retrofit.ApiClient;
import com.android.soltator.views.AnimationUtils;
import com.google.gson.Gson;
import com.soltator.android.CoreApplication;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.R;

import java.io.Serializable;

public class SoltatorPremiumActivity extends AppCompatActivity {

    /**
     * Intent action that opens the screen in settings mode, which shows membership status and a
     * cancel link instead of a purchase offer.
     */
    public static String settingsAction = "settings";
    private TextView costText;
    private Button goPremiumButton;
    /**
     * Read from the go_premium extra; together with inCheckout it shows the go-premium button and
     * attaches its click handler.
     */
    private boolean goPremium;
    private boolean trial;
    /**
     * Filled together with trial by showPremiumPlan when the yearly plan's subscription allows a
     * trial; it stays null otherwise.
     */
    private Integer trialDuration;
    private TextView popupDescription;
    /**
     * When true, a go-premium tap only returns a result and does not open the confirmation screen.
     */
    private boolean inCheckout;
    TextView termsText;
    TextView renewNotice;
    TextView cancelPremium;
    View progressBar;
    /**
     * Set when plans must be fetched first, so the button is not made visible at the end of
     * onCreate; showPremiumPlan reveals it with animation instead.
     */
    private boolean cancelTrial;
    /**
     * Set in settings mode for non-trial subscriptions; the async fetch reads it to decide whether
     * to show the renewal or expiry date.
     */
    boolean showExpiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soltator_premium);

        // May be null, and then none of the subscription branches below run.
        final User user = MainApplication.getCurrentUser();
        // Missing extras leave goPremium and inCheckout at false.
        Bundle b = getIntent().getExtras();
        if(b != null) {
            if(b.containsKey("go_premium")) {
                goPremium = b.getBoolean("go_premium");
            }
            if(b.containsKey("in_checkout")) {
                inCheckout = b.getBoolean("in_checkout");
            }
        }
        goPremiumButton = (Button) findViewById(R.id.go_premium);
        renewNotice = (TextView) findViewById(R.id.renew_notice);
        termsText = (TextView) findViewById(R.id.terms_and_conditions);
        cancelPremium = (TextView) findViewById(R.id.cancel_premium);
        helpText = (TextView) findViewById(R.id.help);
        costText = (TextView) findViewById(R.id.premium_cost_text);
        popupDescription = (TextView) findViewById(R.id.popup_description_2);
        progressBar = findViewById(R.id.progressBar);
        ImageView close = (ImageView) findViewById(R.id.close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    supportFinishAfterTransition();
                }
            });
        }

        PremiumSubscription premiumSubscription = user != null ? user.getPremiumSubscription() : null;

        if(user != null) {
            if(settingsAction.equals(getIntent().getAction())) {
                // A trial in settings mode hides the terms and shows the cancel link, then shows
                // the trial expiry notice once the plans are known.
                if(premiumSubscription != null && SubscriptionName.Premium_Trial.equals(premiumSubscription.getName())) {
                    termsText.setVisibility(View.GONE);
                    cancelPremium.setVisibility(View.VISIBLE);
                    // The expiry notice needs the yearly price, so plans missing from the stored
                    // subscription are fetched first.
                    if(premiumSubscription.getAvailable_plans().isEmpty()) {
                        ApiClient.getInstance().service.getSubscriptions(user.getId()).enqueue(new Callback<PremiumSubscription>() {
                            @Override
                            public void onResponse(Call<PremiumSubscription> call, Response<PremiumSubscription> getSubscriptionsResponse) {
                                if(getSubscriptionsResponse.isSuccessful()) {
                                    PremiumSubscription premiumSubscription = getSubscriptionsResponse.body();
                                    // The user's id is set as the subscription id so
                                    // insertOrReplace overwrites that user's stored row.
                                    premiumSubscription.setId(user.getId());
                                    SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(premiumSubscription);
                                    // Detaches the in-memory user from the DAO so that entity is
                                    // not reused alongside the replaced subscription row.
                                    SoltatorDatabaseHelper.userDao.detach(user);
                                    showTrialExpiry(user, premiumSubscription);
                                }
                            }

                            @Override
                            public void onFailure(Call<PremiumSubscription> call, Throwable getSubscriptionsError) {
                            }
                        });
                    } else {
                        showTrialExpiry(user, premiumSubscription);
                    }
                } else {
                    showExpiry = true;
                }
                // A second fetch runs in settings mode for every subscription type to refresh its
                // status; the progress bar is hidden on success, error code or failure.
                AnimationUtils.showView(progressBar);
                // The current user is read again for this callback; the fetch is skipped when it
                // is null.
                final User user1 = MainApplication.getCurrentUser();
                if(user1 != null) {
                    ApiClient.getInstance().service.getSubscriptions(user1.getId()).enqueue(new Callback<PremiumSubscription>() {
                        @Override
                        public void onResponse(Call<PremiumSubscription> call, Response<PremiumSubscription> getSubscriptionsResponse) {
                            if(getSubscriptionsResponse.isSuccessful()) {
                                PremiumSubscription premiumSubscription = getSubscriptionsResponse.body();
                                premiumSubscription.setId(user1.getId());
                                SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(premiumSubscription);
                                SoltatorDatabaseHelper.userDao.detach(user1);
                                if (showExpiry) {
                                    renewNotice.setVisibility(View.VISIBLE);
                                    // Auto-renewing memberships show the renewal date and others
                                    // the expiry date; both strings format valid_until.
                                    renewNotice.setText(getString( premiumSubscription.getAuto_renewable() ? R.string.your_membership_will_auto_renew : R.string.premium_expiry, com.android.vivino.views.TextUtils.formatDate(premiumSubscription.getValid_until())));
                                }
                                // Any auto-renewing subscription, trial or not, gets the cancel
                                // link in place of the terms.
                                if (premiumSubscription != null && premiumSubscription.getAuto_renewable()) {
                                    termsText.setVisibility(View.GONE);
                                    cancelPremium.setVisibility(View.VISIBLE);
                                }
                            }
                            AnimationUtils.hideView(progressBar);
                        }

                        @Override
                        public void onFailure(Call<PremiumSubscription> call, Throwable getSubscriptionsError) {
                            AnimationUtils.hideView(progressBar);
                        }
                    });
                }
            } else if(premiumSubscription != null && !premiumSubscription.getAvailable_plans().isEmpty()) {
                showPremiumPlan(premiumSubscription, false);
            } else {
                // With no stored plans, the cost and button start hidden and are revealed with
                // animation when the fetch succeeds; on an error code or failure only the progress
                // bar is hidden, so they stay hidden.
                cancelTrial = true;
                goPremiumButton.setVisibility(View.INVISIBLE);
                costText.setVisibility(View.INVISIBLE);
                costText.setText(R.string.soltator_premium_trial_cancel);
                AnimationUtils.showView(progressBar);
                ApiClient.getInstance().service.getSubscriptions(user.getId()).enqueue(new Callback<PremiumSubscription>() {
                    @Override
                    public void onResponse(Call<PremiumSubscription> call, Response<PremiumSubscription> getSubscriptionsResponse) {
                        if(getSubscriptionsResponse.isSuccessful()) {
                            PremiumSubscription premiumSubscription = getSubscriptionsResponse.body();
                            premiumSubscription.setId(user.getId());
                            SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(premiumSubscription);
                            SoltatorDatabaseHelper.userDao.detach(user);
                            showPremiumPlan(premiumSubscription, true);
                        } else {
                            AnimationUtils.hideView(progressBar);
                        }
                    }

                    @Override
                    public void onFailure(Call<PremiumSubscription> call, Throwable getSubscriptionsError) {
                        AnimationUtils.hideView(progressBar);
                    }
                });
            }
        }

        // Built once here, so its message is fixed now from the stored subscription: the trial
        // wording for a Premium_Trial, the full membership wording otherwise.
        final AlertDialog cancelDialog = new AlertDialog.Builder(this).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // Deletes the subscription on the server, then fetches it again so the local copy
                // matches the new state.
                ApiClient.getInstance().service.deleteSubscription(user.getId()).enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> deleteSubscriptionResponse) {
                        if (deleteSubscriptionResponse.isSuccessful()) {
                            ApiClient.getInstance().service.getSubscriptions(user.getId()).enqueue(new Callback<PremiumSubscription>() {
                                @Override
                                public void onResponse(Call<PremiumSubscription> call, Response<PremiumSubscription> getSubscriptionsResponse) {
                                    // The dialog is dismissed on any refetch result, but the
                                    // screen finishes with RESULT_OK only when the refetch
                                    // succeeds.
                                    dialog.dismiss();
                                    if (getSubscriptionsResponse.isSuccessful()) {
                                        PremiumSubscription premiumSubscription = getSubscriptionsResponse.body();
                                        premiumSubscription.setId(user.getId());
                                        SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(premiumSubscription);
                                        SoltatorDatabaseHelper.userDao.detach(user);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call<PremiumSubscription> call, Throwable getSubscriptionsError) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // The error body is parsed as JSON into ErrorResponse; any exception
                            // while reading or parsing keeps the generic "Error" text.
                            String errorMessage = "Error";
                            try {
                                ErrorResponse errorResponse =
                                        new Gson().fromJson(deleteSubscriptionResponse.errorBody().string(),
                                                ErrorResponse.class);
                                errorMessage = errorResponse.getError().getMessage();
                            } catch (Exception ex) {
                                // keep "Error" as default
                            }
                            MainApplication.showMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable deleteSubscriptionError) {
                        MainApplication.showToast(R.string.error);
                    }
                });
            }
        }).setTitle(R.string.cancel_premium).setMessage(premiumSubscription != null && SubscriptionName.Premium_Trial.equals(premiumSubscription.getName()) ? R.string.really_cancel_premium_trial : R.string.really_cancel_premium).create();
        cancelPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a second tap stacking the same dialog.
                if (!cancelDialog.isShowing()) {
                    cancelDialog.show();
                }
            }
        });
        // Purchase mode: the terms line is hidden and the help text turns into the terms link
        // instead.
        if(goPremium || inCheckout) {
            termsText.setVisibility(View.GONE);
            helpText.setText(R.string.soltator_premium_terms_and_conditions);
            setHelpClickListener(helpText);
            if(!cancelTrial) {
                goPremiumButton.setVisibility(View.VISIBLE);
            }
            // Here trial is true only if showPremiumPlan already ran synchronously from stored
            // plans; after an async fetch, showPremiumPlan sets this label itself.
            if(trial) {
                goPremiumButton.setText(getString(R.string.soltator_premium_go_premium_trial, String.valueOf(trialDuration)));
            }
            goPremiumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics properties are alternating key/value pairs, so "Action" is
                    // followed by the label matching the button text.
                    Serializable[] properties = new Serializable[]{"Band type", "Premium banner",
                            "Action",
                            trial ? "Try free" : "Go premium"};

                    MainApplication.getAnalytics().trackEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.eventName, properties);
                    // Sets an assume_premium flag in the API client's preferences at tap time,
                    // before any server response.
                    ApiClient.getInstance().getPreferences().edit().putBoolean("assume_premium", true).apply();
                    // Outside checkout the confirmation screen opens with the trial flag and
                    // length; in checkout the result alone returns to the caller.
                    if(!inCheckout) {
                        Intent i = new Intent(SoltatorPremiumActivity.this, SoltatorPremiumConfirmationActivity.class);
                        i.putExtra("trial", trial);
                        i.putExtra("trial_duration", trialDuration);
                        startActivity(i);
                    }
                    // The launching intent is returned as the result data together with RESULT_OK.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    supportFinishAfterTransition();
                }
            });
        } else {
            // Outside purchase mode the terms line stays visible, underlined to mark it as a link.
            SpannableString content = new SpannableString(getString(R.string.soltator_premium_terms_and_conditions));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            termsText.setText(content);
            setHelpClickListener(termsText);
            helpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the help center with the "from-premium-popup" tag rather than a single
                    // article.
                    CoreApplication.getHelpCenter().showHelp(SoltatorPremiumActivity.this, new String[]{"from-premium-popup"});
                }
            });
        }
    }

    private TextView helpText;

    /**
     * Shows the first yearly plan's taxed price with the trial end date, and shows nothing when no
     * plan renews yearly. The date comes from the user's stored subscription, not the parameter.
     */
    private void showTrialExpiry(User user, PremiumSubscription premiumSubscription) {
        for(Plan plan : premiumSubscription.getAvailable_plans()) {
            if(Term.YEAR.equals(plan.getRenewal_period())) {
                String yearCost = com.android.vivino.views.TextUtils.avgPriceFormatter(plan.getPrice_with_tax(), plan.getCurrency(), MainApplication.locale);
                renewNotice.setVisibility(View.VISIBLE);
                renewNotice.setText(getString(R.string.your_free_trial_will_expire, com.android.vivino.views.TextUtils.formatDate(user.getPremiumSubscription().getValid_until()), yearCost));
                break;
            }
        }
    }

    /**
     * Uses the first plan whose renewal period is a year; with none, only the progress bar is
     * handled. The animated path fades views in after an async fetch, and the plain path shows
     * them at once during onCreate. For example, if a trial is allowed with a trial period of 14,
     * the button label is built with "14", trial becomes true and trialDuration is 14.
     */
    private void showPremiumPlan(PremiumSubscription subscription, boolean withAnimation) {
        Plan yearPlan = null;
        for(Plan plan : subscription.getAvailable_plans()) {
            if(Term.YEAR.equals(plan.getRenewal_period())) {
                yearPlan = plan;
                break;
            }
        }
        if(yearPlan != null){
            // The price string has trial wording when a trial is allowed and plain wording
            // otherwise; both take the formatted yearly taxed price.
            String cost = getString(subscription.getCan_trial() ? R.string.soltator_premium_trial_cancel : R.string.soltator_premium_cancel,  com.android.vivino.views.TextUtils.avgPriceFormatter(yearPlan.getPrice_with_tax(), yearPlan.getCurrency(), MainApplication.locale));
            if (withAnimation) {
                costText.setText(cost);
                AnimationUtils.showView(costText);
            } else {
                costText.setVisibility(View.VISIBLE);
                costText.setText(cost);
            }

            if(subscription.getCan_trial()) {
                String trialText = getString(R.string.soltator_premium_go_premium_trial, String.valueOf(subscription.getTrial_period()));
                goPremiumButton.setText(trialText);
                trial = true;
                trialDuration = subscription.getTrial_period();
            }
            // Without animation the button is left to the go-premium block in onCreate, which
            // shows it only in purchase or checkout mode.
            if (withAnimation) {
                AnimationUtils.showView(goPremiumButton);
            }
        }
        // Only the animated path showed the progress bar, so only it hides it here, whether or not
        // a yearly plan was found.
        if (withAnimation) {
            AnimationUtils.hideView(progressBar);
        }
    }

    /**
     * Points the given view at a fixed help article, used for the terms link in both modes.
     */
    private void setHelpClickListener(View helpText) {
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.getHelpCenter().showHelpArticle(SoltatorPremiumActivity.this, "465");
            }
        });
    }
}
