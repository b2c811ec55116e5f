/*
 * Holds a mutable list of engagement cards and an inner comparator that orders cards by descending
 * priority.
 */
package com.android.vivino.engagement;

import java.util.ArrayList;
import java.util.Comparator;

public class EngagementCardList {

    private static final String TAG = EngagementCardList.class.getSimpleName();

    public ArrayList<EngagementCard> cards;

    public EngagementCardList() {
        cards = new ArrayList<EngagementCard>();
    }

    /**
     * As an inner, non-static class, it needs an EngagementCardList instance to be built. Being a
     * raw Comparator, it casts both arguments and throws ClassCastException for objects that are
     * not cards.
     */
    public final class EngagementCardComparator implements Comparator {
        /*
         * Compare by priority; cards with a higher priority come first.
         */
        @Override
        public final int compare(Object object1, Object object2) {
            final EngagementCard card1 = (EngagementCard) object1;
            final EngagementCard card2 = (EngagementCard) object2;

            final int priority1 = card1.info.priority;
            final int priority2 = card2.info.priority;

            // Example: priorities 2 and 4 return 1, so the priority-4 card sorts first.
            if (priority1 < priority2) {
                return 1;
            } else if (priority1 == priority2) {
                return 0;
            } else {
                return -1;
            }
        }
    }

}
