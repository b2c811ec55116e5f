package com.soltator.android.analytics;

import com.android.vivino.jobqueue.payloads.EventJob;
import com.android.vivino.jobqueue.payloads.MessageJob;
import com.android.vivino.jobqueue.payloads.NoticeJob;
import com.soltator.android.config.FeatureFlags;
import com.soltator.android.settings.FeatureFlag;
import com.soltator.stubs.analytics.AnalyticsService;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * The app's tracker (MainApplication.getAnalytics() and getTracker()). Tracking posts an EventJob
 * on the default EventBus; the jobs posted there by any part of the app (EventJob, MessageJob,
 * NoticeJob) are handed to the analytics service.
 */
public class Analytics {
    private final FeatureFlags featureFlags;

    public Analytics(FeatureFlags featureFlags) {
        this.featureFlags = featureFlags;
    }

    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * properties alternate name and value.
     */
    public void trackEvent(String eventName, Serializable... properties) {
        EventBus.getDefault().post(new EventJob(eventName, properties));
    }

    public void logEvent(int eventId, Serializable... properties) {
        EventBus.getDefault().post(new EventJob(eventId, properties));
    }

    /**
     * The experiment variation of this user for the flag: the stored value, else the default.
     */
    public int getVariation(FeatureFlag flag, int defaultVariation) {
        return featureFlags.getInt(flag, defaultVariation);
    }

    public void onEvent(EventJob job) {
        String name = job.name;
        if (name == null) {
            AnalyticsEvents.AnalyticsEvent event = AnalyticsEvents.AnalyticsEvent.fromId(job.id);
            name = event != null ? event.eventName : String.valueOf(job.id);
        }
        AnalyticsService.track(name, job.id, job.properties);
    }

    public void onEvent(MessageJob job) {
        AnalyticsService.message(job.message, job.title, job.delay);
    }

    public void onEvent(NoticeJob job) {
        AnalyticsService.notice(job.message);
    }
}
