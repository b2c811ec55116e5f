/*
 * Stand-in for Firebase Realtime Database (not served): the answer to a value read.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
