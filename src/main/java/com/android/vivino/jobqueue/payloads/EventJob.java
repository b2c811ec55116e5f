package com.android.vivino.jobqueue.payloads;

import java.io.Serializable;

/**
 * An analytics event posted on the EventBus: by name or by numeric id, with properties that
 * alternate name and value.
 */
public final class EventJob {
    public final String name;
    public final int id;
    public final Serializable[] properties;

    public EventJob(String name, Serializable... properties) {
        this.name = name;
        this.id = 0;
        this.properties = properties;
    }

    public EventJob(int id, Serializable... properties) {
        this.name = null;
        this.id = id;
        this.properties = properties;
    }
}
