/*
 * Holds two long ids plus a flag that the constructor always sets to true.
 */
package com.android.vivino.jobqueue.payloads;

public final class IdPairPayload {
    public final long first;
    public final long second;
    public final boolean flag;
    public IdPairPayload(long aFirst, long aSecond) {
        first = aFirst;
        flag = true;
        second = aSecond;
    }
}
