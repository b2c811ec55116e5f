/*
 * Each track, message or notice call becomes a Received record, which is appended to one shared
 * synchronized list and logged; received() copies the list under its lock and clear() empties it.
 */
package com.soltator.stubs.analytics;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics services (event tracking, in-app messages and notices), which are
 * outside this project. It logs what it receives and keeps it in memory.
 */
public final class AnalyticsService {
    private static final String TAG = "AnalyticsService";

    /** One received item: kind is "event", "message" or "notice". */
    public static final class Received {
        public final String kind;
        public final String name;
        public final int id;
        public final List<Serializable> properties;

        Received(String kind, String name, int id, List<Serializable> properties) {
            this.kind = kind;
            this.name = name;
            this.id = id;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return kind + " " + name + (id != 0 ? " #" + id : "") + " " + properties;
        }
    }

    private static final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

    private AnalyticsService() {
    }

    public static void track(String name, int id, Serializable[] properties) {
        add(new Received("event", name, id, properties == null ? Collections.<Serializable>emptyList() : Arrays.asList(properties)));
    }

    public static void message(String message, String title, double delay) {
        add(new Received("message", message, 0, Arrays.<Serializable>asList(title, delay)));
    }

    public static void notice(String message) {
        add(new Received("notice", message, 0, Collections.<Serializable>emptyList()));
    }

    private static void add(Received item) {
        received.add(item);
        Log.i(TAG, item.toString());
    }

    public static List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public static void clear() {
        received.clear();
    }
}
