/*
 * Stand-in for Firebase Realtime Database (not served): the value of one node, turned into Java
 * objects through Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final String key;
    private final JsonElement node;

    DataSnapshot(String key, JsonElement node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null && !node.isJsonNull();
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? GSON.fromJson(node, valueType) : null;
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return exists() ? GSON.<T>fromJson(node, typeIndicator.getType()) : null;
    }
}
