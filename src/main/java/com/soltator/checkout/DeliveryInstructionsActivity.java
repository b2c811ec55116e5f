/*
 * Shows the entries of the delivery_instructions resource array as a radio list, with the entry at
 * the passed-in index checked. A tap returns that position with RESULT_OK and closes the screen;
 * back or up closes it without a result.
 */
package com.soltator.checkout;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the preset delivery instructions, opened on the current one; the index of the picked one
 * goes back as "delivery_instructions".
 */
public class DeliveryInstructionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.delivery_instructions);
        }
        // -1 when the extra is absent, which matches no index, so no row starts checked.
        int current = getIntent().getIntExtra("delivery_instructions", -1);
        TypedArray instructions = getResources().obtainTypedArray(R.array.delivery_instructions);
        List<RadioItem> items = new ArrayList<>();
        for (int i = 0; i < instructions.length(); i++) {
            // Each array entry is a string resource id resolved to its text here; 0 is the value
            // used when an entry holds no resource.
            items.add(new RadioItem(getString(instructions.getResourceId(i, 0)), null, i == current));
        }
        // The TypedArray must be recycled after use; by now the titles have been copied into the
        // items.
        instructions.recycle();

        ListView list = (ListView) findViewById(R.id.radio_list);
        list.setAdapter(new RadioItemAdapter(this, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The list position equals the array index because the rows were added in array
                // order.
                data.putExtra("delivery_instructions", position);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
