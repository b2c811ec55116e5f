package com.android.vivino.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EngagementCardTest {

    @Test
    public void findsEveryCardByItsIdAndNoneForAnUnknownId() {
        for (EngagementCard card : EngagementCard.values()) {
            assertEquals(card, EngagementCard.findById(card.info.id));
        }
        assertEquals(EngagementCard.THIRTEEN, EngagementCard.findById(13));
        assertNull(EngagementCard.findById(20));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listSortsHigherPriorityFirstKeepingTheOrderOfEqualOnes() {
        EngagementCardList list = new EngagementCardList();
        list.cards.addAll(Arrays.asList(EngagementCard.NINE, EngagementCard.ZERO, EngagementCard.THREE,
                EngagementCard.SIXTEEN, EngagementCard.SEVENTEEN));
        Collections.sort(list.cards, list.new EngagementCardComparator());
        assertEquals(Arrays.asList(EngagementCard.ZERO, EngagementCard.SEVENTEEN, EngagementCard.THREE,
                EngagementCard.NINE, EngagementCard.SIXTEEN), list.cards);
    }
}
