/*
 * Wraps a Throwable in a public, non-final field that can be replaced after construction.
 */
package com.android.vivino.jobqueue.payloads;

public final class ErrorPayload {
    public Throwable error;
    public ErrorPayload(Throwable aError) {
        error = aError;
    }
}
