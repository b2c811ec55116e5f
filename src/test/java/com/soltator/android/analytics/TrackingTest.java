/*
 * Checks that events sent through CheckoutEvents and through the MainApplication tracker reach
 * AnalyticsService, which records each one in order with a name, a kind and a property list. The
 * recorded list is cleared before each test, so indexes start at 0.
 */
package com.soltator.android.analytics;

import static org.junit.Assert.assertEquals;

import com.android.vivino.MainApplication;
import com.soltator.checkout.CheckoutEvents;
import com.soltator.stubs.analytics.AnalyticsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void setUp() {
        AnalyticsService.clear();
    }

    @Test
    public void checkoutEventsMessagesAndNoticesReachTheAnalytics() {
        // The recorded name is the event's display text, and the trailing arguments become the
        // property list in the same order.
        CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_PLACE_ORDER, "Cart ID", 70L);
        CheckoutEvents.postMessage("Order placed", "Thanks");
        CheckoutEvents.postNotice("Card saved");
        List<AnalyticsService.Received> received = AnalyticsService.received();
        assertEquals(3, received.size());
        assertEquals("Checkout flow - Button - Place order", received.get(0).name);
        assertEquals(Arrays.<Serializable>asList("Cart ID", 70L), received.get(0).properties);
        assertEquals("message", received.get(1).kind);
        // postMessage records "Thanks" followed by 0.3 as its properties, and its kind is
        // "message".
        assertEquals(Arrays.<Serializable>asList("Thanks", 0.3), received.get(1).properties);
        assertEquals("Card saved", received.get(2).name);
    }

    @Test
    public void eventsLoggedByIdAreNamedByTheirEvent() {
        MainApplication.getTracker().logEvent(AnalyticsEvents.AnalyticsEvent.MARKET_ACTION_BAND.id, "Band type", "Promo offers");
        // An id with no matching event is recorded under its decimal text, "999".
        MainApplication.getTracker().logEvent(999);
        assertEquals("Market - Action - Band", AnalyticsService.received().get(0).name);
        assertEquals("999", AnalyticsService.received().get(1).name);
    }
}
