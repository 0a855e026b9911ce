/*
 * Stand-in for the Firebase Realtime Database client, which is not served here: a working
 * replacement that keeps the whole tree in memory for this process.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    synchronized Object read(String[] path) {
        return store(at(root, Arrays.asList(path)));
    }

    /**
     * The keys of a relative path such as "a", "/a" or "a/b".
     */
    static List<String> keys(String relative) {
        List<String> keys = new ArrayList<>();
        for (String key : relative.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * The node at these keys below this one, or null where there is none.
     */
    static Object at(Object node, List<String> keys) {
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void write(String[] path, Object value) {
        root = put(root, path, 0, store(value));
    }

    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? castMap(node) : new TreeMap<String, Object>();
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) {
            map.remove(path[i]);
        } else {
            map.put(path[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * A copy in the stored form: maps sorted by key without empty entries, whole numbers as Long,
     * other numbers as Double.
     */
    static Object store(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = store(e.getValue());
                if (child != null) {
                    copy.put(String.valueOf(e.getKey()), child);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }
}
