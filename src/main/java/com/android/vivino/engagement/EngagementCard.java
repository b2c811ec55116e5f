/*
 * Declares the fixed catalog of engagement cards. Each card holds one EngagementCardInfo with its
 * id, image, title, body text and button resources, plus two further numbers. findById maps a
 * stored id back to its constant by scanning all constants. Each constant's id equals its position
 * in the declaration, from 0 to 19.
 */
package com.android.vivino.engagement;

import com.soltator.android.views.R;

public enum EngagementCard {
    
    /**
     * Cards 0 to 2 use the rating images and pass 4 and 0 as their last two numbers.
     */
    ZERO(new EngagementCardInfo(0, R.drawable.card_img_rating1, R.string.engagement_card_0_title, R.string.engagement_card_0_text,
            R.string.engagement_card_got_it_button, 4, 0)),
    ONE(new EngagementCardInfo(1, R.drawable.card_img_rating2, R.string.engagement_card_1_title, R.string.engagement_card_1_text,
            R.string.engagement_card_got_it_button, 4, 0)),
    TWO(new EngagementCardInfo(2, R.drawable.card_img_rating3, R.string.engagement_card_2_title, R.string.engagement_card_2_text,
            R.string.engagement_card_check_it_button, 4, 0)),
    
    /**
     * Cards 3 to 8 use the rank images and pass 3 and 0.
     */
    THREE(new EngagementCardInfo(3, R.drawable.card_img_rank1, R.string.engagement_card_3_title, R.string.engagement_card_3_text,
            R.string.engagement_card_more_style_button, 3, 0)),
    FOUR(new EngagementCardInfo(4, R.drawable.card_img_rank2, R.string.engagement_card_4_title, R.string.engagement_card_4_text,
            R.string.engagement_card_read_more_style_button, 3, 0)),
    FIVE(new EngagementCardInfo(5, R.drawable.card_img_rank2b, R.string.engagement_card_5_title, R.string.engagement_card_5_text,
            R.string.engagement_card_read_more_style_button, 3, 0)),
    SIX(new EngagementCardInfo(6, R.drawable.card_img_rank3, R.string.engagement_card_6_title, R.string.engagement_card_6_text,
            R.string.engagement_card_see_rank_button, 3, 0)),
    SEVEN(new EngagementCardInfo(7, R.drawable.card_img_rank3b, R.string.engagement_card_7_title, R.string.engagement_card_7_text,
            R.string.engagement_card_see_rank_button, 3, 0)),
    EIGHT(new EngagementCardInfo(8, R.drawable.card_img_rank4, R.string.engagement_card_8_title, R.string.engagement_card_8_text,
            R.string.engagement_card_see_rank_button, 3, 0)),
    
    /**
     * Cards 9 to 12 pass 2 and 1. Cards 11 and 12 reuse card 10's title string but have their own
     * body text.
     */
    NINE(new EngagementCardInfo(9, R.drawable.card_img_friends, R.string.engagement_card_9_title, R.string.engagement_card_9_text,
            R.string.engagement_card_find_friends_button, 2, 1)),
    TEN(new EngagementCardInfo(10, R.drawable.card_img_winelist, R.string.engagement_card_10_title, R.string.engagement_card_10_text,
            R.string.engagement_card_learn_more_button, 2, 1)),
    ELEVEN(new EngagementCardInfo(11, R.drawable.card_img_quickcompare, R.string.engagement_card_10_title,
            R.string.engagement_card_11_text, R.string.engagement_card_learn_more_button, 2, 1)),
    TWELVE(new EngagementCardInfo(12, R.drawable.card_img_toplists, R.string.engagement_card_10_title, R.string.engagement_card_12_text,
            R.string.engagement_card_check_it_button, 2, 1)),
    
    /**
     * Cards 13 to 15 repeat the image, title and text of cards 3 to 5, but all use the see-rank
     * button.
     */
    THIRTEEN(new EngagementCardInfo(13, R.drawable.card_img_rank1, R.string.engagement_card_3_title, R.string.engagement_card_3_text,
            R.string.engagement_card_see_rank_button, 3, 0)),
    FOURTEEN(new EngagementCardInfo(14, R.drawable.card_img_rank2, R.string.engagement_card_4_title, R.string.engagement_card_4_text,
            R.string.engagement_card_see_rank_button, 3, 0)),
    FIFTEEN(new EngagementCardInfo(15, R.drawable.card_img_rank2b, R.string.engagement_card_5_title, R.string.engagement_card_5_text,
            R.string.engagement_card_see_rank_button, 3, 0)),
    
    /**
     * Card 16 takes its title from a general string and its body from a placeholder string.
     */
    SIXTEEN(new EngagementCardInfo(16, R.drawable.card_img_toplists, R.string.you_might_also_like_these_wines,
            R.string.engagement_card_placeholder_text, R.string.engagement_card_show_all_button, 2, 0)),

    /**
     * Cards 17 and 18 pass 0 for both the image and the button resource, and share one social text
     * string as their body.
     */
    SEVENTEEN(new EngagementCardInfo(17, 0, R.string.engagement_card_17_text, 
            R.string.engagement_card_social_text, 0, 4, 2)),

    EIGHTEEN(new EngagementCardInfo(18, 0, R.string.engagement_card_18_text, 
            R.string.engagement_card_social_text, 0, 4, 2)), 

    NINETEEN(new EngagementCardInfo(19, R.drawable.card_img_vivinocheckout, R.string.engagement_card_19_title,
            R.string.engagement_card_19_text, R.string.buy, 4, 1));

    private static final String TAG = EngagementCard.class.getSimpleName();

    /**
     * Set once in the constructor and public, so callers read the id and the other values directly
     * from info.
     */
    public final EngagementCardInfo info;

    private EngagementCard(EngagementCardInfo cardInfo) {
        this.info = cardInfo;
    }

    /**
     * Returns the constant whose info.id equals id, or null if none does. For example,
     * findById(19) gives NINETEEN and findById(20) gives null.
     */
    public static EngagementCard findById(int id) {
        for (EngagementCard card : EngagementCard.values()) {
            if (id == card.info.id) {
                return card;
            }
        }
        return null;
    }
}
