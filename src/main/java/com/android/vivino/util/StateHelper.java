/*
 * Maps two-letter state codes to names through a table that is built once when the class loads.
 * Lookups ignore case, and anything that is not a known code comes back unchanged.
 */
package com.android.vivino.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of US states by their postal codes.
 */
public final class StateHelper {

    /**
     * A flat list of pairs: each even index holds a code and the next index holds its name. The
     * table must keep an even length, or the loading loop reads past the end.
     */
    private static final String[] CODES_AND_NAMES = {
            "AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas", "CA", "California",
            "CO", "Colorado", "CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia", "FL", "Florida",
            "GA", "Georgia", "HI", "Hawaii", "ID", "Idaho", "IL", "Illinois", "IN", "Indiana",
            "IA", "Iowa", "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana", "ME", "Maine",
            "MD", "Maryland", "MA", "Massachusetts", "MI", "Michigan", "MN", "Minnesota", "MS", "Mississippi",
            "MO", "Missouri", "MT", "Montana", "NE", "Nebraska", "NV", "Nevada", "NH", "New Hampshire",
            "NJ", "New Jersey", "NM", "New Mexico", "NY", "New York", "NC", "North Carolina", "ND", "North Dakota",
            "OH", "Ohio", "OK", "Oklahoma", "OR", "Oregon", "PA", "Pennsylvania", "RI", "Rhode Island",
            "SC", "South Carolina", "SD", "South Dakota", "TN", "Tennessee", "TX", "Texas", "UT", "Utah",
            "VT", "Vermont", "VA", "Virginia", "WA", "Washington", "WV", "West Virginia", "WI", "Wisconsin",
            "WY", "Wyoming"};

    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        // Steps by two so that each pass reads one code and its name.
        for (int i = 0; i < CODES_AND_NAMES.length; i += 2) {
            NAMES.put(CODES_AND_NAMES[i], CODES_AND_NAMES[i + 1]);
        }
    }

    private StateHelper() {
    }

    /** The state's name for a code in any case; anything else (a name already, or "") as given. */
    public static String getStateName(String state) {
        // Upper-casing with Locale.US makes "ca" find "California" whatever the device locale is.
        // A null state skips the lookup and returns null.
        final String name = state == null ? null : NAMES.get(state.toUpperCase(java.util.Locale.US));
        return name != null ? name : state;
    }
}
