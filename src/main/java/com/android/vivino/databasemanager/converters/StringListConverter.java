/*
 * Splits a comma-separated column into strings, giving an empty list for null or empty text. The
 * inherited join sorts the strings and joins them back.
 */
package com.android.vivino.databasemanager.converters;

import android.text.TextUtils;

import java.util.ArrayList;

public final class StringListConverter extends CommaListConverter {

    public static ArrayList<String> fromCommaList(String commaList) {
        ArrayList<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(commaList)) {
            // split drops trailing empty pieces, so "a,b," gives [a, b], but "a,,b" keeps an empty
            // middle entry.
            String[] split = commaList.split(DELIMITER);
            if (split.length > 0) {
                for (String s : split) {
                    strings.add(s);
                }
            }
        }
        return strings;
    }

    public static ArrayList<String> convertToEntityProperty(String commaList) {
        return fromCommaList(commaList);
    }

}
