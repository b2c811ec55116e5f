/*
 * Shows a vintage by the id in the launching intent. onCreate loads that vintage from the vintage
 * table and shows its wine name and year, or a numbered fallback. It also formats the checkout
 * price the caller passed along.
 */
package com.android.vivino.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Vintage;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.utils.VintageSyncHelper;
import com.soltator.android.marketsection.R;

/**
 * The plain vintage screen: the stored vintage's wine and year, with the checkout price it was
 * opened with.
 */
public class VintageActivity extends AppCompatActivity {

    /**
     * Keys callers put on the launching intent; this screen reads only the id and the checkout
     * price.
     */
    public static final String EXTRA_VINTAGE_ID = "vintage_id";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_CHECKOUT_PRICE = "checkout_price";
    public static final String EXTRA_PROMOTION_BADGE = "promotion_badge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vintage_screen);
        final long vintageId = getIntent().getLongExtra(EXTRA_VINTAGE_ID, 0);
        // load gives null for an id with no row, including the default 0, and that leads to the
        // numbered fallback title below.
        final Vintage vintage = SoltatorDatabaseHelper.vintageDao.load(vintageId);
        final TextView name = (TextView) findViewById(R.id.wine_name);
        if (vintage != null && vintage.getLocal_wine() != null) {
            name.setText(vintage.getLocal_wine().getName() + " " + vintage.getYear());
        } else {
            name.setText(getString(R.string.vintage_number, vintageId));
        }
        // Without a price extra the price view is set to an empty string.
        final CheckoutPrice price = (CheckoutPrice) getIntent().getSerializableExtra(EXTRA_CHECKOUT_PRICE);
        ((TextView) findViewById(R.id.price)).setText(price != null ? VintageSyncHelper.formatPrice(price) : "");
    }
}
