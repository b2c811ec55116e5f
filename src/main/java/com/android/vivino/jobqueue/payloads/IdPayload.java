/*
 * Holds a single immutable long id set at construction.
 */
package com.android.vivino.jobqueue.payloads;

public final class IdPayload {
    public final long id;
    public IdPayload(long aId) {
        id = aId;
    }
}
