/*
 * Holds a reference to an int array; the array is stored as given, so its elements stay mutable.
 */
package com.android.vivino.jobqueue.payloads;

public final class IntArrayPayload {
    public final int[] values;
    public IntArrayPayload(int[] aValues) {
        values = aValues;
    }
}
