/*
 * Stand-in for the Firebase Realtime Database client: the value of one node, a JSONObject for a
 * node with children, else a String, Number or Boolean, or null where nothing is stored.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    /**
     * Parent nodes give a JSONObject here; Firebase gives a Map.
     */
    public Object getValue() {
        return value;
    }
}
