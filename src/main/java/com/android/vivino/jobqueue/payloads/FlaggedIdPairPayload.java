/*
 * Holds two long ids and a flag; the constructor takes the flag last, after both ids, unlike the
 * field order.
 */
package com.android.vivino.jobqueue.payloads;

public final class FlaggedIdPairPayload {
    public final long id;
    public final boolean flag;
    public final long otherId;
    public FlaggedIdPairPayload(long aId, long aOtherId, boolean aFlag) {
        id = aId;
        flag = aFlag;
        otherId = aOtherId;
    }
}
