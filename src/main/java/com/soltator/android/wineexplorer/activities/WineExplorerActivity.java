/*
 * Adds a WineExplorerFragment to the content view with the intent's extras as its arguments, so an
 * ARG_SEARCH_ID extra reaches the fragment's onCreate.
 */
package com.soltator.android.wineexplorer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soltator.android.wineexplorer.fragments.WineExplorerFragment;

/**
 * Hosts the WineExplorerFragment; the intent's extras (a saved search id) become its arguments.
 */
public class WineExplorerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would stack a second copy.
        if (savedInstanceState == null) {
            WineExplorerFragment fragment = new WineExplorerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
