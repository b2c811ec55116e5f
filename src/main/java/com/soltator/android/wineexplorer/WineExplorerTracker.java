/*
 * Sends numbered analytics events for the wine explorer by posting EventJob objects on the default
 * EventBus, leaving delivery to its subscribers. Each TrackingEvent constant carries its numeric
 * id, and the trackEvent overloads post that id with or without a parameter array.
 * trackFilterSearch packs the current filter choices into an alternating label and value array,
 * joining each list into a comma-separated string.
 */
package com.soltator.android.wineexplorer;

import com.android.vivino.databasemanager.othermodels.WineType;
import com.android.vivino.jobqueue.payloads.EventJob;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class WineExplorerTracker {

    private static final String TAG = WineExplorerTracker.class.getSimpleName();

    public enum TrackingEvent {
        TAB_BAR_BUTTON_EXPLORE(253),
        BUTTON_SEARCH_EXPLORER(263),
        EXPLORE_BUTTON_MORE_FILTERS(265),
        EXPLORE_BUTTON_FIND_WINES(266),
        FULL_FILTERS_LIST_SCREEN_SHOW(267),
        FULL_FILTERS_LIST_BUTTON_CANCEL(268),
        FULL_FILTERS_LIST_BUTTON_RESET(269),
        FULL_FILTERS_LIST_BUTTON_FIND_WINES(271),
        EXPLORER_SEARCH_RESULTS_SCREEN_SHOW(272),
        EXPLORER_SEARCH_RESULTS_BUTTON_FILTER(273),
        WINE_SIMILAR_WINES_SHOW(274),
        WINE_SIMILAR_WINES_WINE(275),
        WINE_SIMILAR_WINES_SHOW_ALL(276),
        WINE_SIMILAR_WINES_CHECK_MARKET(350),
        HOME_PROMO_CARD_SHOW(288),
        HOME_PROMO_CARD_ACTION(289),
        VC_Landing_Page_Button_Popular_Search(297),
        MARKET_ACTION_BAND(313),
        ;

        /**
         * This numeric id is the value sent with the event. The ids are not in declaration order,
         * so use this field rather than ordinal().
         */
        int eventId;

        TrackingEvent(int eventId) {
            this.eventId = eventId;
        }
    }

    public static void trackEvent(TrackingEvent event, Serializable[] parameters) {
        EventBus.getDefault().post(new EventJob(event.eventId, parameters));
    }

    public static void trackEvent(TrackingEvent event) {
        EventBus.getDefault().post(new EventJob(event.eventId));
    }

    public static void trackFilterSearch(TrackingEvent event, List<WineType> wineTypes, double minPrice, double maxPrice, float averageRating, List<Long> styleIds, List<Long> grapeIds, List<String> countryCodes, List<Long> foodPairingIds, List<Integer> vintages) {
        // Even positions hold labels and odd positions hold their values. Lists are turned into
        // strings because the List type is not itself Serializable.
        Serializable[] attributes = new Serializable[] {
                "Wine type"         , join(wineTypes),
                "Price range min"   , minPrice,
                "Price range max"   , maxPrice,
                "Average rating"    , averageRating,
                "Styles"            , join(styleIds),
                "Grapes"            , join(grapeIds),
                "Countries"         , join(countryCodes),
                "Food pairing"      , join(foodPairingIds),
                "Vintages"          , join(vintages)

        };

        WineExplorerTracker.trackEvent(event, attributes);
    }

    public static String join(List<?> ids) {
        StringBuilder builder = new StringBuilder(100);
        if (ids != null && !ids.isEmpty()) {
            for (Object id : ids) {
                builder.append(id.toString()).append(',');
            }

            // Drops the trailing comma, so [1, 2, 3] becomes "1,2,3". A null or empty list gives
            // an empty string. Elements must not be null, since toString is called on each one.
            builder.setLength(builder.length() - 1);
        }

        return builder.toString();
    }

}
