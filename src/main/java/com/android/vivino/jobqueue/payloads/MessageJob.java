package com.android.vivino.jobqueue.payloads;

/**
 * A message for the user, posted on the EventBus; delay is in seconds.
 */
public final class MessageJob {
    public final String message;
    public final String title;
    public final double delay;

    public MessageJob(String message, String title, double delay) {
        this.message = message;
        this.title = title;
        this.delay = delay;
    }
}
