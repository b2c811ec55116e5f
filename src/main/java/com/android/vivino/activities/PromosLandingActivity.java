/*
 * Shows the promo offer passed in the "arg_promo" extra in one text view built in code, with no
 * layout file.
 */
package com.android.vivino.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.vivino.jsonModels.Promo;
import com.soltator.android.marketsection.R;

/**
 * A promo offer's landing screen, plainly: the offer's title and price.
 */
public class PromosLandingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        text.setId(R.id.screen_text);
        final Promo promo = (Promo) getIntent().getSerializableExtra("arg_promo");
        // A missing promo or offer leaves the text empty. Without a price only the title shows;
        // otherwise the title and the price go on two lines.
        if (promo != null && promo.offer != null) {
            text.setText(promo.offer.price != null ? promo.offer.title + "\n" + promo.offer.price.price : promo.offer.title);
        }
        setContentView(text);
    }
}
