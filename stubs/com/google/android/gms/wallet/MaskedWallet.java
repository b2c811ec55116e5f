/*
 * Stand-in for Google Play Services (wallet), which is not served. Only the members
 * PlaceOrderActivity, WalletRequestBuilder and YourOrderActivity call. The wallet it stands for
 * holds no card: it is never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;

/**
 * Holds and parcels only the two transaction ids and the two addresses, whereas the Play Services
 * class also carries further buyer data such as the email address.
 */
public final class MaskedWallet implements Parcelable {
    private final String googleTransactionId;
    private final String merchantTransactionId;
    private final UserAddress buyerShippingAddress;
    private final UserAddress buyerBillingAddress;

    public MaskedWallet(String googleTransactionId, String merchantTransactionId,
                        UserAddress buyerShippingAddress, UserAddress buyerBillingAddress) {
        this.googleTransactionId = googleTransactionId;
        this.merchantTransactionId = merchantTransactionId;
        this.buyerShippingAddress = buyerShippingAddress;
        this.buyerBillingAddress = buyerBillingAddress;
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public UserAddress getBuyerShippingAddress() {
        return buyerShippingAddress;
    }

    public UserAddress getBuyerBillingAddress() {
        return buyerBillingAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googleTransactionId);
        dest.writeString(merchantTransactionId);
        dest.writeParcelable(buyerShippingAddress, flags);
        dest.writeParcelable(buyerBillingAddress, flags);
    }

    public static final Creator<MaskedWallet> CREATOR = new Creator<MaskedWallet>() {
        @Override
        public MaskedWallet createFromParcel(Parcel in) {
            return new MaskedWallet(in.readString(), in.readString(),
                    (UserAddress) in.readParcelable(UserAddress.class.getClassLoader()),
                    (UserAddress) in.readParcelable(UserAddress.class.getClassLoader()));
        }

        @Override
        public MaskedWallet[] newArray(int size) {
            return new MaskedWallet[size];
        }
    };
}
