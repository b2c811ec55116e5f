package com.soltator.android.marketsection;

import com.android.vivino.MainApplication;
import com.soltator.android.analytics.AnalyticsEvents;

import java.io.Serializable;

/**
 * Sends the market's band events to the app's analytics, by event or by event id.
 */
public final class MarketTracker {

    private MarketTracker() {
    }

    public static void trackEvent(AnalyticsEvents.AnalyticsEvent event, Serializable[] propertiesAndValues) {
        MainApplication.getAnalytics().trackEvent(event.eventName, propertiesAndValues);
    }

    public static void trackEventId(int eventId, Serializable[] propertiesAndValues) {
        MainApplication.getTracker().logEvent(eventId, propertiesAndValues);
    }
}
