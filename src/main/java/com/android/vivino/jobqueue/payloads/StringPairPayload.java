/*
 * Holds two immutable strings; the no-argument constructor leaves both null, the other stores both
 * values as given.
 */
package com.android.vivino.jobqueue.payloads;

public final class StringPairPayload {

    public final String first;
    public final String second;

    public StringPairPayload() {
        this.first = null;
        this.second = null;
    }
    public StringPairPayload(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
