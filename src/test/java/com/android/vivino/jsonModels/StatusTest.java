/*
 * Checks that Status.mapFrom matches text case-sensitively against each constant's value and falls
 * back to Status.Unknown, which then reports the unmatched text, or null, as its value.
 */
package com.android.vivino.jsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StatusTest {

    @Test
    public void mapFromMatchesValueOrKeepsUnknownText() {
        assertEquals(Status.Awaiting_Shipment, Status.mapFrom("Awaiting Shipment"));
        assertEquals(Status.Shipped, Status.mapFrom("Shipped"));
        assertEquals(Status.Unknown, Status.mapFrom("shipped"));
        assertEquals("shipped", Status.Unknown.getValue());
        // Unknown is one shared constant, so this call overwrites the "shipped" stored by the
        // earlier miss.
        assertEquals(Status.Unknown, Status.mapFrom(null));
        assertNull(Status.Unknown.getValue());
    }
}
