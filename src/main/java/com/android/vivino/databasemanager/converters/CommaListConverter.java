package com.android.vivino.databasemanager.converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * join and the subclasses' split share DELIMITER, so an entry containing a comma reads back as
 * two.
 */
public abstract class CommaListConverter {
    
    protected static final String DELIMITER = ",";
    
    /**
     * Sort the entries of an ArrayList and join them into a comma-separated string.
     * @param strings the entries to join; sorted in place.
     * @return a comma-separated string, or an empty string for a null or empty list.
     */
    public static String join(ArrayList strings) {
        String commaList = "";
        
        if (strings != null && !strings.isEmpty()) {
            // Sorting reorders the caller's list and requires mutually Comparable elements.
            Collections.sort(strings);
            commaList = TextUtils.join(DELIMITER, strings);
        }
        
        return commaList;
    }
    
    /** The column value WineExplorerSearchDao binds: the same sorted comma list as join. */
    public static String convertToDatabaseValue(ArrayList strings) {
        return join(strings);
    }

}
