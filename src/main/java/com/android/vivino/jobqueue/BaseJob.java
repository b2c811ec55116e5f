package com.android.vivino.jobqueue;

import de.greenrobot.event.EventBus;

/**
 * A unit of background work with a name; run() does the work and posts its results on the
 * default EventBus.
 */
public abstract class BaseJob {
    protected final String name;

    protected BaseJob(String name) {
        this.name = name;
    }

    public abstract void run() throws Throwable;

    protected void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
