package com.android.vivino.databasemanager.othermodels;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stored as JSON through AddressConverter; getStateCode turns the stored state setting into the
 * two-letter code the backend takes.
 */
public class Address implements java.io.Serializable {

    public String street;
    public String street2;
    public String city;
    public String state;
    public String zip;

    private static final String[] US_STATES = {"AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas",
            "CA", "California", "CO", "Colorado", "CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia",
            "FL", "Florida", "GA", "Georgia", "HI", "Hawaii", "ID", "Idaho", "IL", "Illinois", "IN", "Indiana",
            "IA", "Iowa", "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana", "ME", "Maine", "MD", "Maryland",
            "MA", "Massachusetts", "MI", "Michigan", "MN", "Minnesota", "MS", "Mississippi", "MO", "Missouri",
            "MT", "Montana", "NE", "Nebraska", "NV", "Nevada", "NH", "New Hampshire", "NJ", "New Jersey",
            "NM", "New Mexico", "NY", "New York", "NC", "North Carolina", "ND", "North Dakota", "OH", "Ohio",
            "OK", "Oklahoma", "OR", "Oregon", "PA", "Pennsylvania", "RI", "Rhode Island", "SC", "South Carolina",
            "SD", "South Dakota", "TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VT", "Vermont", "VA", "Virginia",
            "WA", "Washington", "WV", "West Virginia", "WI", "Wisconsin", "WY", "Wyoming"};

    /**
     * A code ("ca") or a state name ("California") gives the upper-case code ("CA"); null, empty
     * or an unknown name gives null.
     */
    public static String getStateCode(String state, Context context) {
        if (TextUtils.isEmpty(state)) {
            return null;
        }
        String s = state.trim();
        for (int i = 0; i < US_STATES.length; i += 2) {
            if (US_STATES[i].equalsIgnoreCase(s) || US_STATES[i + 1].equalsIgnoreCase(s)) {
                return US_STATES[i];
            }
        }
        return null;
    }

    /** The two-letter code of this address's state, as getStateCode(String, Context) gives it. */
    public String getStateCode(Context context) {
        return getStateCode(state, context);
    }
}
