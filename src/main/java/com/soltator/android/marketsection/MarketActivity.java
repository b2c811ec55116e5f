/*
 * Launcher activity that adds one MarketFragment to the content view on its first creation only.
 */
package com.soltator.android.marketsection;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: hosts the market feed.
 */
public class MarketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a second feed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MarketFragment()).commit();
        }
    }
}
