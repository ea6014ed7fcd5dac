/*
 * Stand-in for the Firebase Realtime Database client: a path in the JSON file that
 * FirebaseDatabase names. A listener hears the node's value once on the main thread after it is
 * added, and again whenever that value in the file changes (the file is re-read about once a
 * second) until it is removed; a file that can't be read cancels the listener.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<ValueEventListener, Runnable> reads = new HashMap<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Unlike Firebase, which throws DatabaseException for keys containing '.', '#', '$', '[' or
     * ']', this stub never checks pathString.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable read = new Runnable() {
            private String last;

            @Override
            public void run() {
                Object value;
                try {
                    value = read();
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                String text = String.valueOf(value);
                if (!text.equals(last)) {
                    last = text;
                    listener.onDataChange(new DataSnapshot(value));
                }
                handler.postDelayed(this, 1000);
            }
        };
        reads.put(listener, read);
        handler.post(read);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        handler.removeCallbacks(reads.remove(listener));
    }

    private Object read() throws IOException, JSONException {
        String file = System.getProperty("firebase.database", "stubs/database.json");
        Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = new DataSnapshot(node).child(key).getValue();
            }
        }
        return node;
    }
}
