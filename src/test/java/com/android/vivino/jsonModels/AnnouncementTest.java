/*
 * Parses announcements from JSON with Gson and checks the MD5-based id and the offer check. It
 * runs as a plain JUnit test with no Robolectric runner.
 */
package com.android.vivino.jsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class AnnouncementTest {

    private static Announcement parse(String json) {
        return new Gson().fromJson(json, Announcement.class);
    }

    @Test
    public void md5IdHashesTheFieldsInOrderWithNullAsText() {
        Announcement a = parse("{\"image\":\"a.png\",\"title\":\"Sale\",\"text\":\"Two for one\","
                + "\"url\":\"https://shops.winestore.example/x\",\"valid_until\":\"2027-01-01\"}");
        assertEquals("63c6353d0e18b46d17a153a7ed1fa0b6", a.getMD5Id());
        // Only valid_until differs, by one day, and the id changes, so that field is part of the
        // hashed input.
        assertNotEquals(a.getMD5Id(), parse("{\"image\":\"a.png\",\"title\":\"Sale\",\"text\":\"Two for one\","
                + "\"url\":\"https://shops.winestore.example/x\",\"valid_until\":\"2027-01-02\"}").getMD5Id());
    }

    @Test
    public void offerAnnouncementsLinkToTheStore() {
        // A URL on the shops subdomain counts as an offer. On the main host, only an /offer/ path
        // counts, and a /news/ path does not.
        assertTrue(parse("{\"url\":\"https://shops.winestore.example/x\"}").isOfferAnnouncement());
        assertTrue(parse("{\"url\":\"https://winestore.example/offer/12\"}").isOfferAnnouncement());
        assertFalse(parse("{\"url\":\"https://winestore.example/news/12\"}").isOfferAnnouncement());
        // A missing url gives false instead of throwing.
        assertFalse(parse("{}").isOfferAnnouncement());
    }
}
