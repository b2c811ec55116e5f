/*
 * Keeps one process-wide map of HTTP header names to values. getHeaders returns that same live
 * map, so later puts are visible to it.
 */
package com.android.vivino.database;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestHeaders {
    private static final String TAG = RequestHeaders.class.getSimpleName();
    
    static final Map<String, String> headers = new HashMap<String, String>();

    public static void putHeader(String key, String value) {
        headers.put(key, value);
    }

    public static Map<String, String> getHeaders() {
        return headers;
    }
}
