package com.android.vivino.requestbodies;

/**
 * The cart update: coupon code, shipping country and state, and the express flag.
 */
public class PutCartBody {
    public String coupon_code;
    public String shipping_country;
    public String shipping_state;
    public boolean express_shipping;

    public PutCartBody(String couponCode, String shippingCountry, String shippingState, boolean expressShipping) {
        this.coupon_code = couponCode;
        this.shipping_country = shippingCountry;
        this.shipping_state = shippingState;
        this.express_shipping = expressShipping;
    }
}
