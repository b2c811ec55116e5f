/*
 * Holds one boxed Long id which, unlike a primitive long, may be null.
 */
package com.android.vivino.jobqueue.payloads;

public final class BoxedIdPayload {

    public final Long id;

    public BoxedIdPayload(Long aId) {
        id = aId;
    }
}
