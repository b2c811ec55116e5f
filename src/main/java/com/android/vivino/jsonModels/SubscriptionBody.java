package com.android.vivino.jsonModels;

import com.android.vivino.databasemanager.othermodels.Term;

/**
 * A premium purchase: the plan's renewal period, the card token and whether to start with the
 * trial.
 */
public class SubscriptionBody {
    public Term renewal_period;
    public String stripe_token;
    public boolean use_trial;
}
