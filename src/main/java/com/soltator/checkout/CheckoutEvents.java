package com.soltator.checkout;

import com.android.vivino.jobqueue.payloads.EventJob;
import com.android.vivino.jobqueue.payloads.MessageJob;
import com.android.vivino.jobqueue.payloads.NoticeJob;
import com.soltator.android.analytics.AnalyticsEvents;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Analytics events for the purchase flow
 */
public class CheckoutEvents extends AnalyticsEvents {
    private static final String TAG = CheckoutEvents.class.getSimpleName();

    /**
     * Post an analytics event job on the event bus
     */
    public static void postEvent(AnalyticsEvent name, Serializable... data) {
        // The job goes to subscribers of the default EventBus, and nothing here waits for it to be
        // handled.
        EventBus.getDefault().post(new EventJob(name.eventName, data));
    }

    /**
     * Post an analytics event job on the event bus
     */
    public static void postEvent(AnalyticsEvent name) {
        EventBus.getDefault().post(new EventJob(name.eventName));
    }

    /**
     * Manually send a message to the user
     */
    public static void postMessage(String message, String title) {
        EventBus.getDefault().post(new MessageJob(message, title, 0.3));
    }

    /**
     * Posts a message with no title, passing 0 where postMessage passes 0.3.
     */
    public static void postSimpleMessage(String message) {
        EventBus.getDefault().post(new MessageJob(message, null, 0));
    }

    /**
     * Manually send a notice bar to the user
     */
    public static void postNotice(String message) {
        EventBus.getDefault().post(new NoticeJob(message));
    }
}
