/*
 * Stand-in for Google Play Services (wallet), which is not served. Only the members
 * PlaceOrderActivity, WalletRequestBuilder and YourOrderActivity call. The wallet it stands for
 * holds no card: it is never ready to pay, and a full-wallet request comes back cancelled.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class Cart {
    String totalPrice;
    String currencyCode;
    List<LineItem> lineItems = new ArrayList<>();

    private Cart() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public List<LineItem> getLineItems() {
        return lineItems;
    }

    public static final class Builder {
        private final Cart cart = new Cart();

        public Builder setTotalPrice(String totalPrice) {
            cart.totalPrice = totalPrice;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            cart.currencyCode = currencyCode;
            return this;
        }

        public Builder setLineItems(List<LineItem> lineItems) {
            cart.lineItems = new ArrayList<>(lineItems);
            return this;
        }

        public Cart build() {
            return cart;
        }
    }
}
