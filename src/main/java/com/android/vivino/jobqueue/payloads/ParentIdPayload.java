/*
 * Holds a mutable id together with an immutable parent id.
 */
package com.android.vivino.jobqueue.payloads;

public final class ParentIdPayload {
    public long id;
    public final long parentId;
    public ParentIdPayload(long aId, long aParentId) {
        id = aId;
        parentId = aParentId;
    }
}
