package com.android.vivino.engagement;

/**
 * What one engagement card shows: its image, title, text and button (resource ids, 0 for none),
 * its priority in the card list (higher comes first) and its kind of card.
 */
public final class EngagementCardInfo {

    public final int id;
    public final int imageResId;
    public final int titleResId;
    public final int textResId;
    public final int buttonResId;
    public final int priority;
    public final int type;

    public EngagementCardInfo(int id, int imageResId, int titleResId, int textResId, int buttonResId, int priority, int type) {
        this.id = id;
        this.imageResId = imageResId;
        this.titleResId = titleResId;
        this.textResId = textResId;
        this.buttonResId = buttonResId;
        this.priority = priority;
        this.type = type;
    }
}
