/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a read of a location,
 * optionally ordered by a child and limited to a range of its string values.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String[] path;
    private final String orderBy, start, end;

    Query(FirebaseDatabase db, String[] path, String orderBy, String start, String end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, start, end);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    /**
     * Delivers the data as it is now, on the main thread, after this call returns.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = getSnapshot();
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /**
     * The data as it is now. With orderByChild, only the children whose child holds a string
     * within startAt and endAt stay, ordered by that string, then by key.
     */
    public DataSnapshot getSnapshot() {
        Object value = db.read(path);
        if (orderBy != null && value instanceof Map) {
            Map<String, Object> nodes = FirebaseDatabase.castMap(value);
            // {order value, key}, in key order; the stable sort keeps ties so.
            List<String[]> kept = new ArrayList<>();
            for (Map.Entry<String, Object> e : nodes.entrySet()) {
                Object v = new DataSnapshot(null, e.getValue()).child(orderBy).getValue();
                if (v instanceof String && (start == null || start.compareTo((String) v) <= 0)
                        && (end == null || end.compareTo((String) v) >= 0)) {
                    kept.add(new String[]{(String) v, e.getKey()});
                }
            }
            kept.sort((a, b) -> a[0].compareTo(b[0]));
            Map<String, Object> ordered = new LinkedHashMap<>();
            for (String[] k : kept) {
                ordered.put(k[1], nodes.get(k[1]));
            }
            value = ordered.isEmpty() ? null : ordered;
        }
        return new DataSnapshot(path.length == 0 ? null : path[path.length - 1], value);
    }
}
