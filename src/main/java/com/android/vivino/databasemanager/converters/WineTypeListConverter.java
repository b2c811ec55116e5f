/*
 * Parses a comma-separated column of WineType numbers into a list of WineType values, decoding
 * each one through WineTypeConverter. The inherited join writes such lists, sorting them first.
 * Null or empty text gives an empty list.
 */
package com.android.vivino.databasemanager.converters;

import android.text.TextUtils;
import android.util.Log;

import com.android.vivino.databasemanager.othermodels.WineType;

import java.util.ArrayList;

public class WineTypeListConverter extends CommaListConverter {

    private static String TAG = WineTypeListConverter.class.getSimpleName();

    /**
     * Parse a comma-separated string of WineType numbers to populate an ArrayList of WineType entries.
     * Entries that are not integers are logged and skipped.
     */

    public static ArrayList<WineType> fromCommaList(String commaList) {
        ArrayList<WineType> wineTypes = new ArrayList<>();
        if (!TextUtils.isEmpty(commaList)) {
            String[] split = commaList.split(DELIMITER);
            if (split.length > 0) {
                for (String s : split) {
                    try {
                        // Parsing is strict: " 2" with a space, or the empty piece in "1,,2",
                        // throws NumberFormatException. That piece is dropped and the remaining
                        // pieces are still parsed.
                        Integer number = Integer.parseInt(s, 10);
                        wineTypes.add(WineTypeConverter.fromInteger(number));
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "NumberFormatException: " + e);
                    }
                }
            }
        }
        return wineTypes;
    }

    public static ArrayList<WineType> convertToEntityProperty(String commaList) {
        return fromCommaList(commaList);
    }

}
