/*
 * Checks three things: the card enum's lookup by numeric id, the comparator that
 * EngagementCardList uses to order its cards, and that posting engagement events hands an event id
 * and properties to the analytics service. The analytics service records each call in order.
 */
package com.android.vivino.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltator.stubs.analytics.AnalyticsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EngagementCardTest {

    @Test
    public void findsEveryCardByItsIdAndNoneForAnUnknownId() {
        for (EngagementCard card : EngagementCard.values()) {
            // Each constant must be found again by its own id, which also shows that no two
            // constants share an id.
            assertEquals(card, EngagementCard.findById(card.info.id));
        }
        assertEquals(EngagementCard.THIRTEEN, EngagementCard.findById(13));
        // No card has id 20, so the lookup gives null instead of throwing.
        assertNull(EngagementCard.findById(20));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listSortsHigherPriorityFirstKeepingTheOrderOfEqualOnes() {
        EngagementCardList list = new EngagementCardList();
        list.cards.addAll(Arrays.asList(EngagementCard.NINE, EngagementCard.ZERO, EngagementCard.THREE,
                EngagementCard.SIXTEEN, EngagementCard.SEVENTEEN));
        // EngagementCardComparator is an inner class, so it is created through the list instance.
        // Collections.sort is stable, so cards the comparator ranks equal keep their input order
        // in the expected result.
        Collections.sort(list.cards, list.new EngagementCardComparator());
        assertEquals(Arrays.asList(EngagementCard.ZERO, EngagementCard.SEVENTEEN, EngagementCard.THREE,
                EngagementCard.NINE, EngagementCard.SIXTEEN), list.cards);
    }

    @Test
    public void engagementEventsReachTheAnalyticsWithTheirCode() {
        // The recorded calls are held statically, so they are cleared first to keep earlier posts
        // out of the indexes read below.
        AnalyticsService.clear();
        // The extra arguments become the event's properties in the order given.
        EngagementEvents.post(EngagementEvents.EngagementEventType.ENGAGEMENT_CARD_BUTTON_ACTION, "card_id", 19);
        EngagementEvents.post(EngagementEvents.EngagementEventType.ENGAGEMENT_CARD_SCREEN_SHOW);
        AnalyticsService.Received action = AnalyticsService.received().get(0);
        assertEquals(252, action.id);
        assertEquals(Arrays.<Serializable>asList("card_id", 19), action.properties);
        assertEquals(250, AnalyticsService.received().get(1).id);
        // Each post records exactly one entry, in posting order.
        assertEquals(2, AnalyticsService.received().size());
    }
}
