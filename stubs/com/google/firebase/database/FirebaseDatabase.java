/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. The
 * database is a JSON file in the Realtime Database's export form, named by the system property
 * firebase.database (stubs/database.json by default).
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Unlike Firebase, this needs no initialized FirebaseApp and never throws.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
