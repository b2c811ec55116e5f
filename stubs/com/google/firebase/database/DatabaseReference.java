/*
 * Stand-in for Firebase Realtime Database (not served): a reference to one path of the in-memory
 * tree of FirebaseDatabase. Listeners are answered on the main thread, as Firebase does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public String getKey() {
        final int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    /** Writes a value here, turned into JSON through Gson (Firebase's setValue, without its Task). */
    public void setValue(Object value) {
        database.setNodeAt(path, new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.error() != null) {
                    listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE, database.error()));
                } else {
                    listener.onDataChange(new DataSnapshot(getKey(), database.nodeAt(path)));
                }
            }
        });
    }
}
