/*
 * Holds a long id in a non-final field, so holders may change it later.
 */
package com.android.vivino.jobqueue.payloads;

public final class MutableIdPayload {
    public long id;
    public MutableIdPayload(long aId) {
        id = aId;
    }
}
