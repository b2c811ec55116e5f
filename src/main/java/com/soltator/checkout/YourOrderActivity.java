/*
 * Two static helpers turn a MaskedWallet's shipping and billing addresses into the order's
 * Shipping and Billing objects, and toAddress does the field mapping for both. When the wallet has
 * no address, the result is an empty object rather than null.
 */
package com.soltator.checkout;

import android.support.v7.app.AppCompatActivity;

import com.android.vivino.databasemanager.othermodels.Address;
import com.android.vivino.jsonModels.Billing;
import com.android.vivino.jsonModels.Shipping;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.MaskedWallet;

/**
 * Reads the order's shipping and payment out of a wallet.
 */
public class YourOrderActivity extends AppCompatActivity {

    public static Shipping getShippingFromWallet(MaskedWallet maskedWallet) {
        Shipping shipping = new Shipping();
        UserAddress userAddress = maskedWallet.getBuyerShippingAddress();
        // Without a shipping address, name, phone and address are left unset on the returned
        // object.
        if (userAddress != null) {
            shipping.name = userAddress.getName();
            shipping.phone = userAddress.getPhoneNumber();
            shipping.address = toAddress(userAddress);
        }
        return shipping;
    }

    /** The wallet's billing address; the card token comes later, with the full wallet. */
    public static Billing getPaymentFromWallet(MaskedWallet maskedWallet) {
        Billing payment = new Billing();
        UserAddress userAddress = maskedWallet.getBuyerBillingAddress();
        // Without a billing address, the returned payment carries no name, phone or address.
        if (userAddress != null) {
            payment.name = userAddress.getName();
            payment.phone = userAddress.getPhoneNumber();
            payment.address = toAddress(userAddress);
        }
        return payment;
    }

    /**
     * Copies the two address lines, locality, administrative area and postal code into street,
     * street2, city, state and zip; the state is kept exactly as the wallet gives it, with no
     * conversion.
     */
    private static Address toAddress(UserAddress userAddress) {
        Address address = new Address();
        address.street = userAddress.getAddress1();
        address.street2 = userAddress.getAddress2();
        address.city = userAddress.getLocality();
        address.state = userAddress.getAdministrativeArea();
        address.zip = userAddress.getPostalCode();
        return address;
    }
}
