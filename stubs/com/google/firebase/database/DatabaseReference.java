/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a location in the
 * tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String[] path) {
        super(db, path, null, null, null);
    }

    /**
     * The location at a relative path such as "a", "/a" or "a/b".
     */
    public DatabaseReference child(String relative) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        keys.addAll(FirebaseDatabase.keys(relative));
        return new DatabaseReference(db, keys.toArray(new String[0]));
    }

    /**
     * Writes a string, number, boolean or map here; null removes the location.
     */
    public void setValue(Object value) {
        db.write(path, value);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
