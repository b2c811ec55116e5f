package com.soltator.checkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.jsonModels.PurchaseOrderFull;

/**
 * Shows the order just placed.
 */
public class OrderConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        PurchaseOrderFull order = (PurchaseOrderFull) getIntent().getSerializableExtra("purchase_order_full");
        if (order != null) {
            ((TextView) findViewById(R.id.order_number)).setText(getString(R.string.order_number, order.id));
            if (order.total_amount != null && order.currency != null) {
                ((TextView) findViewById(R.id.order_total)).setText(getString(R.string.total) + ": "
                        + com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(order.total_amount.doubleValue(), order.currency, MainApplication.locale));
            }
        }
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
