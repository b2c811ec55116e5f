/*
 * Holds one immutable long value, exposed through a field named id.
 */
package com.android.vivino.jobqueue.payloads;

public final class LongValuePayload {
    public final long id;
    public LongValuePayload(long aId) {
        id = aId;
    }
}
