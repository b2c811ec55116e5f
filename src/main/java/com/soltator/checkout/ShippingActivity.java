/*
 * Prefills the form from the order's shipping data on first creation. On save it writes name,
 * phone and address back into the order in place. It then brings PlaceOrderActivity back with the
 * order, and it forwards the billing state and cart id it was given without reading them.
 */
package com.soltator.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.android.vivino.databasemanager.othermodels.Address;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.jsonModels.Shipping;
import com.android.vivino.retrofit.ApiClient;

/**
 * Edits the order's shipping address (the email is checked with the form; the order carries
 * none). A valid address goes back to the review (PlaceOrderActivity,
 * singleTop, so it arrives in onNewIntent) in the order; an invalid one stays here, marked.
 */
public class ShippingActivity extends AppCompatActivity {
    /**
     * The order read from the intent; save changes its shipping in place and passes the whole
     * order on.
     */
    private PurchaseOrderBody purchaseOrder;
    /**
     * Country code from preferences, "us" by default. It drives the state field's visibility, the
     * zip hint, validateForm and whether a state is stored.
     */
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.edit_shipping);
        }
        // The caller must send PURCHASE_ORDER; its shipping is read right below.
        purchaseOrder = (PurchaseOrderBody) getIntent().getSerializableExtra("PURCHASE_ORDER");
        country = ApiClient.getInstance().getPreferences().getString("pref_key_country", "us");

        ((AutoCompleteTextView) findViewById(R.id.state)).setAdapter(new StateAdapter(this, android.R.layout.simple_dropdown_item_1line));
        // The state field is shown only for the US; save stores a null state for every other
        // country.
        findViewById(R.id.state_til).setVisibility("us".equals(country) ? View.VISIBLE : View.GONE);
        CheckoutFormValidator.setZipHint(country, (TextInputLayout) findViewById(R.id.textInputLayoutZip));

        // The form is prefilled only on first creation, so a recreated screen keeps what the user
        // has typed.
        if (savedInstanceState == null && purchaseOrder.shipping != null) {
            Shipping shipping = purchaseOrder.shipping;
            setText(R.id.full_name, shipping.name);
            setText(R.id.phone, shipping.phone);
            if (shipping.address != null) {
                setText(R.id.address, shipping.address.street);
                setText(R.id.address2, shipping.address.street2);
                setText(R.id.city, shipping.address.city);
                setText(R.id.state, stateName(shipping.address.state));
                setText(R.id.zip, shipping.address.zip);
            }
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Any non-empty result from validateForm keeps the user on the form with nothing written
        // to the order.
        if (!CheckoutFormValidator.validateForm(this, country).isEmpty()) {
            return;
        }
        // Shipping, and below it the address, are created on demand so an order without shipping
        // data can be filled.
        if (purchaseOrder.shipping == null) {
            purchaseOrder.shipping = new Shipping();
        }
        Shipping shipping = purchaseOrder.shipping;
        shipping.name = text(R.id.full_name);
        shipping.phone = text(R.id.phone);
        if (shipping.address == null) {
            shipping.address = new Address();
        }
        shipping.address.street = text(R.id.address);
        shipping.address.street2 = text(R.id.address2);
        shipping.address.city = text(R.id.city);
        // For any country but the US the state is set to null, replacing any earlier value.
        shipping.address.state = "us".equals(country) ? Address.getStateCode(text(R.id.state), this) : null;
        shipping.address.zip = text(R.id.zip);

        Intent intent = new Intent(this, PlaceOrderActivity.class);
        // Clear-top with single-top returns to the review already on the stack instead of stacking
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("PURCHASE_ORDER", purchaseOrder);
        // The billing state is forwarded exactly as received, null included, so the review keeps
        // showing the same card.
        intent.putExtra("ARG_BILLING_STATE", getIntent().getSerializableExtra("ARG_BILLING_STATE"));
        // The cart id passes through unchanged; it becomes 0 when the caller sent none.
        intent.putExtra("ARG_SHOPPING_CART_ID", getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0));
        startActivity(intent);
        finish();
    }

    /** The state's name as the form takes it, for a stored state code. */
    private String stateName(String state) {
        String code = Address.getStateCode(state, this);
        // The stored value goes through getStateCode and is matched case-insensitively in
        // us_state_codes, and the name at the same index of us_states is returned; an unmatched
        // value is shown as stored.
        String[] codes = getResources().getStringArray(R.array.us_state_codes);
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equalsIgnoreCase(code)) {
                return getResources().getStringArray(R.array.us_states)[i];
            }
        }
        return state;
    }

    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }

    private String text(int id) {
        // Returns trimmed text; blank fields become null rather than empty strings.
        String value = ((TextView) findViewById(id)).getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without saving; edits are discarded and the order is left as it
        // was.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
