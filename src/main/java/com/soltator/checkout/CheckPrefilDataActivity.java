package com.soltator.checkout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The start of the checkout flow. Started with arg_close, it ends the flow: the review has
 * finished itself, and nothing is left to show.
 */
public class CheckPrefilDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("arg_close", false)) {
            finish();
        }
    }
}
