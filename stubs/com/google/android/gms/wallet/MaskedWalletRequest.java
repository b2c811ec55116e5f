/*
 * Stand-in for Google Play Services (wallet), which is not served. Only the members
 * PlaceOrderActivity, WalletRequestBuilder and YourOrderActivity call. The wallet it stands for
 * holds no card: it is never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.identity.intents.model.CountrySpecification;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone-number, shipping-address and tokenization settings are stored here. Unlike in the Play
 * Services class, they cannot be read back, since this stub gives them no getters.
 */
public final class MaskedWalletRequest {
    String merchantName;
    boolean phoneNumberRequired;
    boolean shippingAddressRequired;
    String currencyCode;
    String estimatedTotalPrice;
    final List<CountrySpecification> allowedCountrySpecificationsForShipping = new ArrayList<>();
    Cart cart;
    PaymentMethodTokenizationParameters paymentMethodTokenizationParameters;

    private MaskedWalletRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getEstimatedTotalPrice() {
        return estimatedTotalPrice;
    }

    public List<CountrySpecification> getAllowedCountrySpecificationsForShipping() {
        return allowedCountrySpecificationsForShipping;
    }

    public Cart getCart() {
        return cart;
    }

    public static final class Builder {
        private final MaskedWalletRequest request = new MaskedWalletRequest();

        public Builder setMerchantName(String merchantName) {
            request.merchantName = merchantName;
            return this;
        }

        public Builder setPhoneNumberRequired(boolean required) {
            request.phoneNumberRequired = required;
            return this;
        }

        public Builder setShippingAddressRequired(boolean required) {
            request.shippingAddressRequired = required;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            request.currencyCode = currencyCode;
            return this;
        }

        public Builder setEstimatedTotalPrice(String estimatedTotalPrice) {
            request.estimatedTotalPrice = estimatedTotalPrice;
            return this;
        }

        public Builder addAllowedCountrySpecificationForShipping(CountrySpecification specification) {
            request.allowedCountrySpecificationsForShipping.add(specification);
            return this;
        }

        public Builder setCart(Cart cart) {
            request.cart = cart;
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            request.paymentMethodTokenizationParameters = parameters;
            return this;
        }

        public MaskedWalletRequest build() {
            return request;
        }
    }
}
