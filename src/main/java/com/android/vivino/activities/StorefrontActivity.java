/*
 * Shows one text line naming the merchant whose id comes in the "merchant_id" extra, built in code
 * with no layout file.
 */
package com.android.vivino.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.soltator.android.marketsection.R;

/**
 * A merchant's storefront, plainly: the merchant it is opened for.
 */
public class StorefrontActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        text.setId(R.id.screen_text);
        // A missing extra gives 0, which still fills the storefront string.
        text.setText(getString(R.string.storefront_of_merchant, getIntent().getLongExtra("merchant_id", 0)));
        setContentView(text);
    }
}
