/*
 * Holds a raw Class value in an immutable field set at construction.
 */
package com.android.vivino.jobqueue.payloads;

public final class ClassPayload {
    public final Class type;
    public ClassPayload(Class aType) {
        type = aType;
    }
}
