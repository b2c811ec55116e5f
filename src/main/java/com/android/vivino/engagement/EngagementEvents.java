/*
 * Defines numeric codes for engagement card events and posts them as EventJob objects on the
 * default EventBus.
 */
package com.android.vivino.engagement;

import com.android.vivino.jobqueue.payloads.EventJob;

import java.io.Serializable;

public class EngagementEvents {

    private static final String TAG = EngagementEvents.class.getSimpleName();

    public enum EngagementEventType {
        ENGAGEMENT_CARD_SCREEN_SHOW(250),
        ENGAGEMENT_CARD_BUTTON_DISMISS(251),
        ENGAGEMENT_CARD_BUTTON_ACTION(252);
        
        int code;
        private EngagementEventType(int code) {
            this.code = code;
        }
    }

    /**
     * Wraps the type's code with the properties array. For example,
     * post(ENGAGEMENT_CARD_BUTTON_ACTION) with no properties sends code 252 and an empty array.
     */
    public static void post(EngagementEventType type, Serializable ... properties) {
        de.greenrobot.event.EventBus.getDefault().post(new EventJob(type.code, properties));
    }

}
