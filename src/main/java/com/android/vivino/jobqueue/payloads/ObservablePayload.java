/*
 * Holds a Retrofit Response, using the raw type, in an immutable field.
 */
package com.android.vivino.jobqueue.payloads;

public final class ObservablePayload {
    public final retrofit2.Response subscription;
    public ObservablePayload(retrofit2.Response aSubscription) {
        subscription = aSubscription;
    }
}
