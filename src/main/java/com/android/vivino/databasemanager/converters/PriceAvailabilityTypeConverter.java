/*
 * Converts PriceAvailabilityType to and from its constant name, keeping null as null. A name not
 * among the constants makes valueOf throw IllegalArgumentException.
 */
package com.android.vivino.databasemanager.converters;

import com.android.vivino.databasemanager.othermodels.PriceAvailabilityType;

public final class PriceAvailabilityTypeConverter {

    public static PriceAvailabilityType fromName(String name) {
        return (name == null) ? null : PriceAvailabilityType.valueOf(name);
    }

    public static String toName(PriceAvailabilityType priceAvailability) {
        return (priceAvailability == null) ? null : priceAvailability.name();
    }

}
