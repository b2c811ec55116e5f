/*
 * Builds one radio row per VintageSubstitute constant in declaration order. Each row is titled
 * from the vintage_substitutions resource array at the constant's ordinal, and the constant passed
 * in is checked. A tap returns the tapped constant with RESULT_OK and closes the screen; back or
 * up returns nothing.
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

import com.android.vivino.jsonModels.PurchaseOrderBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the vintage substitution choices, opened on the current one; the picked one goes back as
 * "vintage_substitutions".
 */
public class VintageSubstitutionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.vintage_substitution);
        }
        // Null when the extra is absent, which leaves every row unchecked.
        PurchaseOrderBody.VintageSubstitute current =
                (PurchaseOrderBody.VintageSubstitute) getIntent().getSerializableExtra("vintage_substitutions");
        // values() gives the constants in declaration order; the click handler below uses this
        // same array.
        final PurchaseOrderBody.VintageSubstitute[] choices = PurchaseOrderBody.VintageSubstitute.values();
        TypedArray names = getResources().obtainTypedArray(R.array.vintage_substitutions);
        List<RadioItem> items = new ArrayList<>();
        for (PurchaseOrderBody.VintageSubstitute choice : choices) {
            // The ordinal picks the name, so the resource array must list names in the same order
            // as the enum's constants.
            items.add(new RadioItem(getString(names.getResourceId(choice.ordinal(), 0)), null, choice == current));
        }
        // The TypedArray is recycled once every title has been resolved.
        names.recycle();

        ListView list = (ListView) findViewById(R.id.radio_list);
        list.setAdapter(new RadioItemAdapter(this, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Rows follow enum order, so the position indexes choices directly; enum constants
                // are Serializable, so the constant can go into the intent as an extra.
                data.putExtra("vintage_substitutions", choices[position]);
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
