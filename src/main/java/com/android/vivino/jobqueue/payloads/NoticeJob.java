package com.android.vivino.jobqueue.payloads;

/**
 * A notice bar for the user, posted on the EventBus.
 */
public final class NoticeJob {
    public final String message;

    public NoticeJob(String message) {
        this.message = message;
    }
}
