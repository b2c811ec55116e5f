/*
 * Reads a PurchaseOrderFull from the purchase_order_full extra and fills in the order number and
 * bottle count, plus a formatted total when the amounts allow one. Without the extra the labels
 * keep their layout text. Done only closes the screen.
 */
package com.soltator.checkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.jsonModels.PurchaseOrderFull;

import java.math.BigDecimal;

/**
 * Shows the order just placed: its number, bottle count and total.
 */
public class OrderConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        PurchaseOrderFull order = (PurchaseOrderFull) getIntent().getSerializableExtra("purchase_order_full");
        if (order != null) {
            ((TextView) findViewById(R.id.order_number)).setText(getString(R.string.order_number, order.id));
            ((TextView) findViewById(R.id.order_details)).setText(getString(R.string.order_bottles, order.items_units_sum));
            // No total is shown unless both the item sum and the currency code are present.
            if (order.items_total_sum != null && order.currency_code != null) {
                // The total is the item sum minus the coupon discount plus shipping plus tax, with
                // each missing part counted as zero; for example 60.00 − 5.00 + 7.50 + 4.95 =
                // 67.45.
                BigDecimal total = order.items_total_sum.subtract(orZero(order.coupon_discount_sum))
                        .add(orZero(order.items_shipping_sum)).add(orZero(order.items_tax_sum));
                ((TextView) findViewById(R.id.order_total)).setText(getString(R.string.total) + ": "
                        + com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(total.doubleValue(), order.currency_code, MainApplication.locale));
            }
        }
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lets a missing amount add nothing to the total instead of failing the BigDecimal arithmetic.
     */
    private static BigDecimal orZero(BigDecimal amount) {
        return amount == null ? BigDecimal.ZERO : amount;
    }
}
