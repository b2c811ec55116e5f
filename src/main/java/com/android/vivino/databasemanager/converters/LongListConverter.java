/*
 * Reads a stored delimited list of numbers back into a Long list for an entity property, keeping
 * the numbers that parse in their order.
 */
package com.android.vivino.databasemanager.converters;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public final class LongListConverter extends CommaListConverter {

    private static String TAG = LongListConverter.class.getSimpleName();

    /**
     * Null or empty gives an empty list; entries that are not numbers are logged and skipped.
     */
    public static ArrayList<Long> fromCommaList(String commaList) {
        ArrayList<Long> values = new ArrayList<>();
        if (!TextUtils.isEmpty(commaList)) {
            // Entries are not trimmed, and split treats DELIMITER as a regular expression, so a
            // padded entry such as " 7" is logged and dropped like any other bad text.
            for (String s : commaList.split(DELIMITER)) {
                try {
                    values.add(Long.valueOf(s));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "NumberFormatException: " + e);
                }
            }
        }
        return values;
    }

    public static ArrayList<Long> convertToEntityProperty(String commaList) {
        return fromCommaList(commaList);
    }

}
