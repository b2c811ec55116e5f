/*
 * Pairs a success flag with a message; the no-argument constructor yields success true with an
 * empty message.
 */
package com.android.vivino.jobqueue.payloads;

public final class FlagMessagePayload {
    public final boolean success;
    public final String message;
    public FlagMessagePayload() {
        this(true, "");
    }
    public FlagMessagePayload(boolean aSuccess, String aMessage) {
        success = aSuccess;
        message = aMessage;
    }
}
