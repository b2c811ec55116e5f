/*
 * Confirms a go-premium choice. The description names the trial length when the trial extra is
 * true, and shows the standard next-steps text otherwise. The back button and the close icon, when
 * the layout has one, both finish with the transition. The help text opens the help center with
 * the premium popup tag.
 */
package com.soltator.android.marketsection.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.android.vivino.views.WhitneyButton;
import com.android.vivino.views.WhitneyTextView;
import com.soltator.android.CoreApplication;
import com.soltator.android.marketsection.R;

public class SoltatorPremiumConfirmationActivity extends AppCompatActivity {

    private WhitneyButton goBackButton;
    private WhitneyTextView description;
    private boolean trial;
    private int trialDuration;
    private WhitneyTextView helpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soltator_premium_confirmation);

        Bundle b = getIntent().getExtras();
        if(b != null) {
            if(b.containsKey("trial")) {
                trial = b.getBoolean("trial");
            }
            if(b.containsKey("trial_duration")) {
                // Stays 0 when the extra is absent; it is shown only when trial is true.
                trialDuration = b.getInt("trial_duration");
            }
        }
        description = (WhitneyTextView) findViewById(R.id.description);
        goBackButton = (WhitneyButton) findViewById(R.id.go_back);
        if(trial) {
            description.setText(getString(R.string.soltator_premium_next_trial, String.valueOf(trialDuration)));
        } else {
            description.setText(R.string.soltator_premium_next_free);
        }

        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);
        // The layout may lack a close icon, so the listener is attached only when it exists.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    supportFinishAfterTransition();
                }
            });
        }

        helpText = (WhitneyTextView) findViewById(R.id.help);
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreApplication.getHelpCenter().showHelp(SoltatorPremiumConfirmationActivity.this, new String[]{"from-premium-popup"});
            }
        });

    }
}
