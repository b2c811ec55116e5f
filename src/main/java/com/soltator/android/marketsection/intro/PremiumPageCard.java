/*
 * Shows a one-item reminder card to users whose stored subscription is the Premium tier and who
 * have not ordered recently. load() hides the section for all other users. For Premium users it
 * fetches the first purchase order (offset 0, limit 1), treats it as the latest, and shows the
 * section when there is none or it was created more than two weeks ago. When an order exists, it
 * is kept in lastOrder and a preference records that order history exists. onBindViewHolder then
 * adds how many whole days have passed since that order.
 */
package com.soltator.android.marketsection.intro;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.jsonModels.PurchaseOrder;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.views.WhitneyTextView;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PremiumPageCard extends MarketBaseCard {
    private static String TAG = PremiumPageCard.class.getSimpleName();
    /**
     * Used as the inflation context and for string formatting during binding.
     */
    private final Activity activity;
    /**
     * Set only when the fetched list holds an order; while it stays null, binding leaves the date
     * line untouched.
     */
    private PurchaseOrder lastOrder;

    static final class PremiumPageViewHolder extends RecyclerView.ViewHolder {
        WhitneyTextView dateText;
        WhitneyTextView title;

        PremiumPageViewHolder(View itemView) {
            super(itemView);
            this.title = (WhitneyTextView) itemView.findViewById(R.id.text);
            this.dateText = (WhitneyTextView) itemView.findViewById(R.id.date_text);
        }
    }

    /**
     * Compares against the current time minus two calendar weeks. An order from 15 days ago
     * returns true and one from 13 days ago returns false; an order created exactly at the cutoff
     * returns false because before() is strict.
     */
    static boolean isOlderThanTwoWeeks(PurchaseOrder order) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.WEEK_OF_YEAR, -2);
        return order.created_at.before(c.getTime());
    }

    public PremiumPageCard(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter adapter, Activity activity) {
        super(adapter);
        this.activity = activity;
    }

    @Override
    protected final int getCardCount() {
        return 1;
    }

    @Override
    public final void load(final MarketSection active) {
        // Only an exact Premium subscription name passes; a missing user or subscription hides the
        // section without any request.
        if (MainApplication.getCurrentUser() == null || MainApplication.getCurrentUser().getPremiumSubscription() == null ||
                !SubscriptionName.Premium.equals(MainApplication.getCurrentUser().getPremiumSubscription().getName())) {
            active.hide();

        } else {
            ApiClient.getInstance().service.getPurchaseOrders(MainApplication.getUserId(), 0, 1).enqueue(new Callback<ArrayList<PurchaseOrder>>() {
                @Override
                public void onResponse(Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
                    if (response.isSuccessful()) {
                        ArrayList<PurchaseOrder> orders = response.body();
                        // Shown when there is no order or the latest one is older than two weeks
                        if (orders == null || orders.isEmpty() || PremiumPageCard.isOlderThanTwoWeeks(orders.get(0))) {
                            if (orders != null && !orders.isEmpty()) {
                                // Written only when an order was actually fetched, never for an
                                // empty or null list.
                                MainApplication.getPreferences().edit().putBoolean("order_history_exists", true).apply();
                                PremiumPageCard.this.lastOrder = orders.get(0);
                            }
                            active.show();
                            return;
                        }
                    }
                    // Reached on unsuccessful responses and when the latest order falls within the
                    // last two weeks.
                    active.hide();
                }

                @Override
                public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
                    active.hide();
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.vc_premium_page_viewholder, parent, false);
        return new PremiumPageViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PremiumPageViewHolder pageHolder = (PremiumPageViewHolder) holder;
        pageHolder.title.setText(R.string.premium_remember_free);
        if (this.lastOrder != null) {
            // The day count is rounded down by TimeUnit.convert, so an order placed 50 hours ago
            // shows 2.
            pageHolder.dateText.setText(this.activity.getString(R.string.premium_remember_date, String.valueOf(TimeUnit.DAYS.convert(new Date().getTime() - this.lastOrder.created_at.getTime(), TimeUnit.MILLISECONDS))));
            pageHolder.dateText.setVisibility(View.VISIBLE);
        }
    }
}
