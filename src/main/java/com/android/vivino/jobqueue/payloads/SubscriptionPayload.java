package com.android.vivino.jobqueue.payloads;

/**
 * Holds the given reference as passed; the field is set only once.
 */
public final class SubscriptionPayload {
    public final c.l subscription;
    public SubscriptionPayload(c.l aSubscription) {
        subscription = aSubscription;
    }
}
