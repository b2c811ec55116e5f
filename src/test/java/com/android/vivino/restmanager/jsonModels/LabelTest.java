/*
 * Checks that Label equality and hashCode ignore type and ratings and separate labels by
 * vintage_id in these cases, and that ratings is read and set as text.
 */
package com.android.vivino.restmanager.jsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class LabelTest {

    @Test
    public void labelsOfOneVintageAreEqualWithEqualHashCodes() {
        Gson gson = new Gson();
        Label a = gson.fromJson("{\"vintage_id\":11,\"type\":1,\"ratings\":\"120\"}", Label.class);
        Label b = gson.fromJson("{\"vintage_id\":11,\"type\":2}", Label.class);
        Label c = gson.fromJson("{\"vintage_id\":12,\"type\":1}", Label.class);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, c);
        // a and b collapse into one set entry and c stays separate, giving 2.
        assertEquals(2, new HashSet<>(Arrays.asList(a, b, c)).size());

        assertEquals("120", a.getRatings());
        b.setRatings("87");
        assertEquals("87", b.getRatings());
    }
}
