/*
 * Declares no members, so an instance carries no data beyond its type.
 */
package com.android.vivino.jobqueue.payloads;

public final class BlankPayload {}
