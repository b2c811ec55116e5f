/*
 * Pairs an immutable long id with a price availability response object; both are set once at
 * construction and never reassigned.
 */
package com.android.vivino.jobqueue.payloads;

import com.android.vivino.restmanager.jsonModels.PriceAvailabilityResponse;

public final class PriceAvailabilityPayload {
    public final long id;
    public final PriceAvailabilityResponse availability;
    public PriceAvailabilityPayload(long aId, PriceAvailabilityResponse aAvailability) {
        id = aId;
        availability = aAvailability;
    }
}
