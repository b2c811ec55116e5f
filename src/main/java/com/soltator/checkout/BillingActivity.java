/*
 * Collects a card and a billing address for the order passed as PURCHASE_ORDER. save validates the
 * card fields and the address form together, builds a Stripe Card and asks CardTokenService for a
 * token asynchronously. Only on success does handBack write the token and address into the order's
 * payment, record the token in CartRepository and the checkbox in rememberThisCard, then bring
 * PlaceOrderActivity back with the order, a BillingState and the unchanged cart id. A token error
 * shows an alert and keeps the form as typed.
 */
package com.soltator.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.databasemanager.othermodels.Address;
import com.android.vivino.helpers.CartRepository;
import com.android.vivino.jsonModels.Billing;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.payment.CardTokenService;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.io.Serializable;

/**
 * Edits the order's card and billing address. The card is checked with CardValidator and turned
 * into a token by the payment service; the order (with the token) and the card's brand and label
 * go back to the review.
 */
public class BillingActivity extends AppCompatActivity {

    /**
     * The remember-card choice of the last card entered here; PlaceOrderActivity stores it once an
     * order is placed and clears it.
     */
    public static Boolean rememberThisCard;

    /** The card the order is paid with, as the review shows it. */
    public static class BillingState implements Serializable {
        public final SavedCard card;

        public BillingState(SavedCard card) {
            this.card = card;
        }
    }

    public static class SavedCard implements Serializable {
        /** Stripe's brand name, e.g. "Visa". */
        public final String brand;
        /**
         * Built by handBack from the card_label string with the brand and the last four digits.
         */
        public final String label;

        public SavedCard(String brand, String label) {
            this.brand = brand;
            this.label = label;
        }
    }

    /**
     * The order read from the intent. handBack changes it in place and then passes it on whole.
     */
    private PurchaseOrderBody purchaseOrder;
    /**
     * Country code from preferences, "us" by default. It decides whether the state is shown and
     * stored, and it sets the zip hint and the form validation.
     */
    private String country;
    private EditText numberView;
    private EditText monthView;
    private EditText yearView;
    private EditText cvcView;
    private ImageView cardIcon;
    private View cardIconLayout;
    private View rowExp;
    private TextInputLayout numberTil;
    private TextInputLayout monthTil;
    private TextInputLayout yearTil;
    private TextInputLayout cvcTil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.edit_billing);
        }
        // The caller must send PURCHASE_ORDER; the order's payment is read below without a null
        // check.
        purchaseOrder = (PurchaseOrderBody) getIntent().getSerializableExtra("PURCHASE_ORDER");
        country = ApiClient.getInstance().getPreferences().getString("pref_key_country", "us");

        numberView = (EditText) findViewById(R.id.card_number);
        monthView = (EditText) findViewById(R.id.exp_month);
        yearView = (EditText) findViewById(R.id.exp_year);
        cvcView = (EditText) findViewById(R.id.cvc);
        cardIcon = (ImageView) findViewById(R.id.card_icon);
        cardIconLayout = findViewById(R.id.card_icon_layout);
        rowExp = findViewById(R.id.row_exp);
        numberTil = (TextInputLayout) findViewById(R.id.card_number_til);
        monthTil = (TextInputLayout) findViewById(R.id.exp_month_til);
        yearTil = (TextInputLayout) findViewById(R.id.exp_year_til);
        cvcTil = (TextInputLayout) findViewById(R.id.cvc_til);

        ((AutoCompleteTextView) findViewById(R.id.state)).setAdapter(new StateAdapter(this, android.R.layout.simple_dropdown_item_1line));
        // The state field exists only for the US; for other countries it is hidden, and handBack
        // stores a null state.
        findViewById(R.id.state_til).setVisibility("us".equals(country) ? View.VISIBLE : View.GONE);
        CheckoutFormValidator.setZipHint(country, (TextInputLayout) findViewById(R.id.textInputLayoutZip));

        // The brand icon and the CVC length follow the number as it is typed, without errors.
        numberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CardValidator.validateCardNumber(BillingActivity.this, numberView, cardIconLayout, false, cardIcon, cvcView, numberTil);
            }
        });

        Billing payment = purchaseOrder.payment;
        // The form is prefilled only on first creation so that a restored form keeps the user's
        // edits; the card fields are never prefilled here.
        if (savedInstanceState == null && payment != null) {
            setText(R.id.full_name, payment.name);
            if (payment.address != null) {
                setText(R.id.address, payment.address.street);
                setText(R.id.address2, payment.address.street2);
                setText(R.id.city, payment.address.city);
                setText(R.id.state, stateName(payment.address.state));
                setText(R.id.zip, payment.address.zip);
            }
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Clears all four card error labels first, then runs every check even after one fails, so each
     * bad field shows its own error at once.
     */
    private boolean validateCard() {
        numberTil.setError(null);
        monthTil.setError(null);
        yearTil.setError(null);
        cvcTil.setError(null);
        boolean valid = CardValidator.validateCardNumber(this, numberView, cardIconLayout, true, cardIcon, cvcView, numberTil);
        boolean monthValid = CardValidator.validateExpMonth(this, monthView, yearView, rowExp, true, monthTil, yearTil);
        boolean yearValid = CardValidator.validateExpYear(this, monthView, yearView, rowExp, true, yearTil);
        // The combined expiry check runs only when month and year each pass, so a bad month does
        // not also raise an expiry error.
        boolean dateValid = monthValid && yearValid && CardValidator.validateExpiryDate(this, monthView, yearView, rowExp, true, monthTil, yearTil);
        boolean cvcValid = new Card(null, null, null, cvcView.getText().toString()).validateCVC();
        // An empty CVC is marked "required"; any other CVC that fails the check is marked
        // "invalid".
        if (!cvcValid) {
            cvcTil.setError(getString(cvcView.getText().length() == 0 ? R.string.required : R.string.invalid));
        }
        return valid && dateValid && cvcValid;
    }

    private void save() {
        // Both checks run before the early return, so card and address errors appear together; the
        // address counts as valid only when validateForm's result is empty.
        boolean cardValid = validateCard();
        boolean addressValid = CheckoutFormValidator.validateForm(this, country).isEmpty();
        if (!cardValid || !addressValid) {
            return;
        }
        // Month and year are parsed only after validateCard has accepted them.
        final Card card = new Card(numberView.getText().toString(), Integer.parseInt(monthView.getText().toString()),
                Integer.parseInt(yearView.getText().toString()), cvcView.getText().toString());
        // The cardholder name from the form goes with the card into the token request.
        card.setName(text(R.id.full_name));
        // Tokenization is asynchronous: the screen stays open until a callback arrives, and the
        // order is touched only in onSuccess.
        CardTokenService.createToken(card, new TokenCallback() {
            @Override
            public void onSuccess(Token token) {
                handBack(token, card);
            }

            @Override
            public void onError(Exception error) {
                // On failure the error's message is shown and every field keeps its input, so the
                // user can tap save again.
                new AlertDialog.Builder(BillingActivity.this).setTitle(R.string.error).setMessage(error.getMessage())
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    private void handBack(Token token, Card card) {
        // The payment, and below it the address, are created on demand so that an order without
        // billing data can be filled.
        if (purchaseOrder.payment == null) {
            purchaseOrder.payment = new Billing();
        }
        Billing payment = purchaseOrder.payment;
        payment.stripe_token = token.getId();
        payment.name = text(R.id.full_name);
        if (payment.address == null) {
            payment.address = new Address();
        }
        payment.address.street = text(R.id.address);
        payment.address.street2 = text(R.id.address2);
        payment.address.city = text(R.id.city);
        // For any country but the US the state is set to null, even if the order carried one
        // before.
        payment.address.state = "us".equals(country) ? Address.getStateCode(text(R.id.state), this) : null;
        payment.address.zip = text(R.id.zip);
        // The token is also kept in CartRepository's static field, which outlives this screen.
        CartRepository.savedStripeToken = token.getId();
        // Read when the token arrives, so the checkbox state at that moment is what counts.
        rememberThisCard = ((CheckBox) findViewById(R.id.remember_this_card)).isChecked();

        String brand = card.getType();
        // For example, brand "Visa" and last four "4242" are passed as the two arguments of the
        // card_label string resource to make the label.
        BillingState billingState = new BillingState(new SavedCard(brand, getString(R.string.card_label, brand, card.getLast4())));
        Intent intent = new Intent(this, PlaceOrderActivity.class);
        // Clear-top with single-top returns to the review already on the stack, removing the
        // screens above it and handing it this intent rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("PURCHASE_ORDER", purchaseOrder);
        intent.putExtra("ARG_BILLING_STATE", billingState);
        // The cart id is passed through unchanged; it becomes 0 when the caller sent none.
        intent.putExtra("ARG_SHOPPING_CART_ID", getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0));
        startActivity(intent);
        // Finishing removes this screen, so back from the review does not return to the card form.
        finish();
    }

    /** The state's name as the form takes it, for a stored state code. */
    private String stateName(String state) {
        String code = Address.getStateCode(state, this);
        // The stored value goes through getStateCode first and is matched case-insensitively
        // against us_state_codes; the name at the same index of us_states is returned, so both
        // arrays must keep one order. If nothing matches, the stored value is shown as it is.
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

    /**
     * Returns trimmed text; a blank field becomes null, so empty strings never reach the order.
     */
    private String text(int id) {
        String value = ((TextView) findViewById(id)).getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen without touching the order or requesting a token.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
