package com.soltator.android.marketsection.events;

/**
 * Posted when a band's list rests on its last item: first with {@code again} false, the second
 * time with {@code again} true.
 */
public class BandEndReachedEvent {

    public final boolean again;

    public BandEndReachedEvent(boolean again) {
        this.again = again;
    }
}
