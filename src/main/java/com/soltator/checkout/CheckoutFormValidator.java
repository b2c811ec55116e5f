/*
 * Checks the shipping and contact form of a checkout screen and sets the zip field label per
 * country. validateForm reads every field by view id and clears earlier errors. It then runs one
 * check per field, and for each failure it sets an error on the field's TextInputLayout, moves
 * focus to the field and adds a key to the returned set. Because every failure requests focus, the
 * last failing check in code order keeps the focus, and the name field is checked last.
 */
package com.soltator.checkout;

import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.soltator.checkout.model.Country;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class CheckoutFormValidator {

    /**
     * Validates form, and returns an empty set of keys if all input is valid,
     * and a set of invalid keys if not
     */
    public static HashSet<String> validateForm(AppCompatActivity activity, String country) {
        TextView fullNameView = (TextView) activity.findViewById(R.id.full_name);
        TextView emailView = (TextView) activity.findViewById(R.id.email);
        TextView addressView = (TextView) activity.findViewById(R.id.address);
        TextView cityView = (TextView) activity.findViewById(R.id.city);
        TextView stateView = (TextView) activity.findViewById(R.id.state);
        TextView zipView = (TextView) activity.findViewById(R.id.zip);
        TextView phoneView = (TextView) activity.findViewById(R.id.phone);
        TextInputLayout fullNameTil = (TextInputLayout) activity.findViewById(R.id.full_name_til);
        TextInputLayout emailTil = (TextInputLayout) activity.findViewById(R.id.email_til);
        TextInputLayout addressTil = (TextInputLayout) activity.findViewById(R.id.address_til);
        TextInputLayout cityTil = (TextInputLayout) activity.findViewById(R.id.city_til);
        TextInputLayout stateTil = (TextInputLayout) activity.findViewById(R.id.state_til);
        TextInputLayout zipTil = (TextInputLayout) activity.findViewById(R.id.textInputLayoutZip);
        TextInputLayout phoneTil = (TextInputLayout) activity.findViewById(R.id.phone_til);

        // Phone and email errors are cleared inside their own null checks below, because those
        // views may be absent from the layout; the other views and all layouts are used without
        // null checks, so the layout must contain them.
        fullNameTil.setError(null);
        addressTil.setError(null);
        cityTil.setError(null);
        stateTil.setError(null);
        zipTil.setError(null);

        // The keys added are phone, email, zip, state, city, street (for the address field) and
        // name; an empty set means the form passed.
        HashSet<String> invalid = new HashSet<>();

        // Check for a valid phone number.
        if (phoneView != null) {
            phoneTil.setError(null);

            if (TextUtils.isEmpty(phoneView.getText())) {
                phoneTil.setError(activity.getString(R.string.error_field_required));
                phoneView.requestFocus();
                invalid.add("phone");

            } else if (phoneView.getText().length() < 5) {
                // A non-empty phone number shorter than 5 characters, such as "1234", gets the
                // length error; no other phone format is checked.
                phoneTil.setError(activity.getString(R.string.error_phone_length));
                phoneView.requestFocus();
                invalid.add("phone");
            }
        }

        // Check for a valid email address.
        if (emailView != null) {
            emailTil.setError(null);

            if (TextUtils.isEmpty(emailView.getText())) {
                emailTil.setError(activity.getString(R.string.error_field_required));
                emailView.requestFocus();
                invalid.add("email");

            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailView.getText()).matches()) {
                // Uses the platform Patterns.EMAIL_ADDRESS pattern, which must match the whole
                // text rather than part of it.
                emailTil.setError(activity.getString(R.string.error_email));
                emailView.requestFocus();
                invalid.add("email");
            }
        }

        // Check for a valid zip code.
        if (TextUtils.isEmpty(zipView.getText()) || TextUtils.isEmpty(zipView.getText().toString()) || TextUtils.isEmpty(zipView.getText().toString().trim())) {
            // The trimmed test also rejects whitespace-only input such as "   "; the zip code is
            // not checked for any format.
            zipTil.setError(activity.getString(R.string.error_field_required));
            invalid.add("zip");
            zipView.requestFocus();

        }

        // Check for a valid US state.
        if ("us".equals(country)) {
            // The state is checked only when the country is exactly "us"; for any other value,
            // including null, the state field is skipped. An entry must equal one of the us_states
            // strings exactly, with matching case, which is the same list StateAdapter offers as
            // suggestions.
            Set<String> states = new HashSet<>(Arrays.asList(activity.getResources().getStringArray(R.array.us_states)));

            if (TextUtils.isEmpty(stateView.getText())) {
                stateTil.setError(activity.getString(R.string.error_field_required));
                invalid.add("state");
                stateView.requestFocus();

            } else if (!states.contains(stateView.getText().toString())) {
                stateTil.setError(activity.getString(R.string.error_state));
                invalid.add("state");
                stateView.requestFocus();
            }
        }

        // Check for a valid city.
        if (TextUtils.isEmpty(cityView.getText())) {
            cityTil.setError(activity.getString(R.string.error_field_required));
            invalid.add("city");
            cityView.requestFocus();
        }

        // Check for a valid address.
        if (TextUtils.isEmpty(addressView.getText())) {
            addressTil.setError(activity.getString(R.string.error_field_required));
            // The address field is reported under the key street, not address.
            invalid.add("street");
            addressView.requestFocus();
        }

        // Check for a valid name.
        if (TextUtils.isEmpty(fullNameView.getText())) {
            fullNameTil.setError(activity.getString(R.string.error_field_required));
            invalid.add("name");
            fullNameView.requestFocus();
        }

        return invalid;
    }

    public static void setZipHint(String country, TextInputLayout zipTil) {
        // Each constant's code is compared against country, so a null country falls through to the
        // zip hint. Great Britain and the Netherlands get the postcode label, Germany and
        // Switzerland get the postal code label, and every other country gets the zip label.
        if (Country.GREAT_BRITAIN.code.equals(country) || Country.NETHERLANDS.code.equals(country)) {
            zipTil.setHint(MainApplication.getAppContext().getString(R.string.prompt_postcode));
        } else if (Country.GERMANY.code.equals(country) || Country.SWITZERLAND.code.equals(country)) {
            zipTil.setHint(MainApplication.getAppContext().getString(R.string.prompt_postal_code));
        } else {
            zipTil.setHint(MainApplication.getAppContext().getString(R.string.prompt_zip));
        }
    }
}
