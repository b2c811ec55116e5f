package com.soltator.android.analytics;

/**
 * The analytics events the app tracks. Areas extend this class (CheckoutEvents) to post them.
 */
public class AnalyticsEvents {

    /**
     * Each event has the name sent with trackEvent and the id sent with logEvent.
     */
    public enum AnalyticsEvent {
        MARKET_SHOW_BAND("Market - Show - Band", 312),
        MARKET_ACTION_BAND("Market - Action - Band", 313),
        CARTS_OVERVIEW_BUTTON_SHOP_MORE("Carts overview - Button - Shop more", 320),
        CARTS_OVERVIEW_SCREEN_GO_TO_CART("Carts overview - Screen - Go to cart", 321),
        CHECKOUT_FLOW_BUTTON_ADD_COUPON("Checkout flow - Button - Add coupon", 330),
        CHECKOUT_FLOW_BUTTON_APPLY_COUPON("Checkout flow - Button - Apply coupon", 331),
        CHECKOUT_FLOW_BUTTON_ANDROID_PAY("Checkout flow - Button - Android Pay", 332),
        CHECKOUT_FLOW_BUTTON_BACK("Checkout flow - Button - Back", 333),
        CHECKOUT_FLOW_BUTTON_EDIT_BILLING("Checkout flow - Button - Edit billing", 334),
        CHECKOUT_FLOW_BUTTON_EDIT_SHIPPING("Checkout flow - Button - Edit shipping", 335),
        CHECKOUT_FLOW_BUTTON_PLACE_ORDER("Checkout flow - Button - Place order", 336),
        OPTIONS_CHANGED("Review order - Options changed", 340),
        REVIEW_ORDER_SCREEN_OPTIONS("Review order - Screen - Options", 341),
        REVIEW_ORDER_SCREEN_PREMIUM_OPTION_SHOWN("Review order - Screen - Premium option shown", 342),
        REVIEW_ORDER_SCREEN_PREMIUM_SCREEN_SHOWN("Review order - Screen - Premium screen shown", 343),
        REVIEW_ORDER_SCREEN_PREMIUM_PURCHASE("Review order - Screen - Premium purchase", 344);

        public final String eventName;
        public final int id;

        AnalyticsEvent(String eventName, int id) {
            this.eventName = eventName;
            this.id = id;
        }

        /**
         * The event with this id, or null when no event has it.
         */
        public static AnalyticsEvent fromId(int id) {
            for (AnalyticsEvent event : values()) {
                if (event.id == id) {
                    return event;
                }
            }
            return null;
        }
    }
}
