package com.android.vivino.databasemanager.converters;

/**
 * Declares a final class without fields or methods, so it holds no state.
 */
public final class EmptyMarker {
    
}
