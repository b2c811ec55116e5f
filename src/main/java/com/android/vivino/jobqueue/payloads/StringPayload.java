/*
 * Holds one string in a mutable public field set at construction.
 */
package com.android.vivino.jobqueue.payloads;

public final class StringPayload {
    public String text;
    public StringPayload(String aText) {
        text = aText;
    }
}
