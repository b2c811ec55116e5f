package com.soltator.android.wineexplorer.events;

/**
 * Posted on the default EventBus after a filter of the explorer was chosen or cleared.
 */
public class FilterChangedEvent {
}
