/*
 * Holds a boolean flag that its only constructor always sets to false.
 */
package com.android.vivino.jobqueue.payloads;

public final class DefaultFlagPayload {
    public final boolean flag;
    public DefaultFlagPayload() {
        flag = false;
    }
}
