package com.android.vivino.jobqueue.payloads;

/**
 * Keeps the given reference, which cannot be replaced afterwards.
 */
public final class ObservablePayload {
    public final c.l subscription;
    public ObservablePayload(c.l aSubscription) {
        subscription = aSubscription;
    }
}
