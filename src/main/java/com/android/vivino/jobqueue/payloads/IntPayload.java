/*
 * Holds an int count in a non-final field, set at construction and changeable afterwards.
 */
package com.android.vivino.jobqueue.payloads;

public final class IntPayload {
    public int count;
    public IntPayload(int i) {
        count = i;
    }
}
