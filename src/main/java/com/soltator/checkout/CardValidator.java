/*
 * Validates card entry fields in place by wrapping the typed text in a Stripe Card and using its
 * checks, then updating the form: the card icon, the CVC length filter, the visibility of the card
 * icon and expiry rows, and error text on the matching TextInputLayout. Each method returns
 * whether its own field passed. Each one writes an error only when errorable is true and the
 * layout is non-null, and none of them clears an earlier error. validateExpMonth and
 * validateExpYear each call validateExpiryDate once their own field passes, so the combined date
 * is rechecked whenever either part changes.
 */
package com.soltator.checkout;

import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.stripe.android.model.Card;

public final class CardValidator {

    //  CREDIT CARDS

    /**
     * Full check of new card data
     */
    public static boolean validateCardNumber(AppCompatActivity activity, TextView number, View cardIconLayout,
                                             boolean errorable, ImageView cardIconImage, EditText cvcView, TextInputLayout cardTil) {
        boolean valid = true;
        Integer error = null;

        // Card number
        if (!TextUtils.isEmpty(number.getText())) {
            // Only the number is set; expiry and CVC stay null because only the number check and
            // the card type are used here.
            Card card = new Card(number.getText().toString(), null, null, null);

            // card.getType() is read only after this passes, and its strings must match the ones
            // compared here and in setCardIcon; for example, "American Express" gives both the
            // 4-digit CVC filter and the Amex icon.
            if (card.validateNumber()) {
                // Set credit card icon
                if (cardIconImage != null) {
                    setCardIcon(card.getType(), cardIconImage);
                }

                // Set allowed CVC length
                if (cvcView != null) {
                    // Replaces any existing filters on the CVC field with a single max-length
                    // filter: 4 characters for American Express and 3 for every other type,
                    // including a null type.
                    cvcView.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter("American Express".equals(card.getType()) ? 4 : 3)});
                }
                // cardIconLayout is used without a null check, so callers must pass a real view;
                // the failure branches below do not hide it again.
                cardIconLayout.setVisibility(View.VISIBLE);

            } else {
                if (cardIconImage != null) {
                    // A number that fails the check resets the icon to the unknown card image and
                    // reports the generic invalid message.
                    setCardIcon(null, cardIconImage);
                }
                valid = false;
                error = R.string.invalid;
            }
        } else {
            if (cardIconImage != null) {
                setCardIcon(null, cardIconImage);
            }
            valid = false;
            // An empty field uses error_field_required, while the expiry methods use the shorter
            // required string.
            error = R.string.error_field_required;
        }

        // error stays null on success, so a valid number leaves any error already shown on cardTil
        // untouched.
        if (error != null && errorable && cardTil != null) {
            cardTil.setError(activity.getString(error));
        }

        return valid;
    }

    /**
     * Check if the expiry month is valid, and then the full expiry date
     */
    public static boolean validateExpMonth(AppCompatActivity activity, TextView month, TextView year, View rowExp,
                                           boolean errorable, TextInputLayout monthTil, TextInputLayout yearTil) {
        boolean valid = false;
        Integer error = null;

        // Expiry month
        if (!TextUtils.isEmpty(month.getText()) && TextUtils.isDigitsOnly(month.getText())) {
            // Text with non-digit characters, such as "1a", fails the digits-only test before this
            // point, so Integer.parseInt only sees digit strings; only the month is set, so Stripe
            // checks the month on its own.
            Card card = new Card(null, Integer.parseInt(month.getText().toString()), null, null);

            if (card.validateExpMonth()) {
                // The return value reflects the month alone: a valid month with a year already
                // past still returns true, while validateExpiryDate puts the invalid text on both
                // layouts when errorable is true and both are non-null.
                valid = true;
                // Check full expiry date
                if (validateExpiryDate(activity, month, year, rowExp, errorable, monthTil, yearTil)) {
                    rowExp.setVisibility(View.VISIBLE);
                }

            } else {
                valid = false;
                error = R.string.invalid;
            }
        } else {
            valid = false;
            // Empty text gets the required message, and text with any non-digit character gets the
            // invalid message.
            if (TextUtils.isEmpty(month.getText())) {
                error = R.string.required;
            } else {
                error = R.string.invalid;
            }
        }

        if (error != null && errorable && monthTil != null) {
            monthTil.setError(activity.getString(error));
        }

        return valid;
    }

    /**
     * Check if the expiry year is valid, and then the full expiry date
     */
    public static boolean validateExpYear(AppCompatActivity activity, TextView month, TextView year, View rowExp,
                                          boolean errorable, TextInputLayout yearTil) {
        boolean valid = false;
        Integer error = null;

        // Expiry year
        if (!TextUtils.isEmpty(year.getText()) && TextUtils.isDigitsOnly(year.getText())) {
            // Only the year is set on the card, so Stripe checks the year on its own before the
            // full date is tried.
            Card card = new Card(null, null, Integer.parseInt(year.getText().toString()), null);

            if (card.validateExpYear()) {
                // null is passed for the month layout, and validateExpiryDate writes errors only
                // when both layouts are non-null, so a bad combined date found from this path
                // shows no error text.
                valid = true;
                // Check full expiry date
                if (validateExpiryDate(activity, month, year, rowExp, errorable, null, yearTil)) {
                    rowExp.setVisibility(View.VISIBLE);
                }

            } else {
                valid = false;
                error = R.string.invalid;
            }
        } else {
            valid = false;
            if (TextUtils.isEmpty(year.getText())) {
                error = R.string.required;
            } else {
                error = R.string.invalid;
            }
        }

        if (error != null && errorable && yearTil != null) {
            yearTil.setError(activity.getString(error));
        }

        return valid;
    }

    /**
     * Check if expiry date is valid
     */
    public static boolean validateExpiryDate(AppCompatActivity activity, TextView month, TextView year, View rowExp,
                                             boolean errorable, TextInputLayout monthTil, TextInputLayout yearTil) {
        // Both fields must be non-empty digit strings before the combined date is built; an empty
        // month with any year goes to the else branch and is reported as invalid rather than
        // required.
        boolean valid = false;
        Integer error = null;

        // Expiry date
        if (!TextUtils.isEmpty(month.getText()) && TextUtils.isDigitsOnly(month.getText()) &&
                !TextUtils.isEmpty(year.getText()) && TextUtils.isDigitsOnly(year.getText())) {
            Card card = new Card(null,
                    Integer.parseInt(month.getText().toString()),
                    Integer.parseInt(year.getText().toString()),
                    null);

            // Month and year are checked together by the card's expiry date check.
            if (card.validateExpiryDate()) {
                valid = true;
                // rowExp is shown here as well as by the callers, so a direct call also reveals
                // the expiry row.
                rowExp.setVisibility(View.VISIBLE);

            } else {
                valid = false;
                error = R.string.invalid;
            }

        } else {
            valid = false;
            error = R.string.invalid;
        }

        // The invalid text goes to both layouts together, and only when both are non-null,
        // whichever part caused the failure.
        if (error != null && errorable && monthTil != null && yearTil != null) {
            monthTil.setError(activity.getString(R.string.invalid));
            yearTil.setError(activity.getString(R.string.invalid));
        }

        return valid;
    }

    /**
     * Change icon according to card type, or show the unknown card icon
     */
    public static void setCardIcon(String type, ImageView cardIconImage) {
        // Matching below is exact and case-sensitive: "Visa" maps to card_visa, but "VISA", any
        // other unmatched string, or null keeps the unknown image.
        int res = R.drawable.card_unknown;

        if (type != null) {
            switch (type) {
                case "Visa":
                    res = R.drawable.card_visa;
                    break;
                case "American Express":
                    res = R.drawable.card_american_express;
                    break;
                case "MasterCard":
                    res = R.drawable.card_mastercard;
                    break;
                case "Discover":
                    res = R.drawable.card_discover;
                    break;
                case "JCB":
                    res = R.drawable.card_jcb;
                    break;
                case "Diners Club":
                    res = R.drawable.card_diners_club;
                    break;
            }
        }

        cardIconImage.setImageResource(res);
    }
}
