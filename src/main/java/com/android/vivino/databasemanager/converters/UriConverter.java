/*
 * Converts android.net.Uri to and from its string form. parse returns null if Uri.parse throws
 * IllegalArgumentException, and toText maps null to null.
 */
package com.android.vivino.databasemanager.converters;

import android.net.Uri;

public final class UriConverter {
    
    public static Uri parse(String text) {
        Uri uri = null;
        try {
            uri = Uri.parse(text);
        } catch (IllegalArgumentException ignored) {
            
        }
        return uri;
    }
    
    public static String toText(Uri uri) {
        return (uri == null) ? null : uri.toString();
    }
    
}
