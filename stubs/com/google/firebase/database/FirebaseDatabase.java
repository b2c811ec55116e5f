/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
 * a small in-memory JSON tree read once from a file. The file is the setting
 * "firebase.database.file" (a system property), by default stubs/firebase-database.json.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    public static final String FILE_SETTING = "firebase.database.file";

    private static FirebaseDatabase instance;

    private final JsonElement root;
    private final String error;

    FirebaseDatabase(JsonElement root, String error) {
        this.root = root;
        this.error = error;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            final String file = System.getProperty(FILE_SETTING, "stubs/firebase-database.json");
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                instance = new FirebaseDatabase(JsonParser.parseReader(reader), null);
            } catch (IOException | RuntimeException e) {
                instance = new FirebaseDatabase(new JsonObject(), "cannot read " + file + ": " + e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The node at a slash-separated path, or null when there is none. */
    JsonElement nodeAt(String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    /** Replaces the node at a slash-separated path, adding the objects on the way. */
    void setNodeAt(String path, JsonElement value) {
        JsonObject node = root.getAsJsonObject();
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!node.has(keys[i]) || !node.get(keys[i]).isJsonObject()) {
                node.add(keys[i], new JsonObject());
            }
            node = node.getAsJsonObject(keys[i]);
        }
        node.add(keys[keys.length - 1], value);
    }

    String error() {
        return error;
    }
}
