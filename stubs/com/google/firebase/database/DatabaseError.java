/*
 * Stand-in for the Firebase Realtime Database client: tells a listener that it was cancelled.
 */
package com.google.firebase.database;

/**
 * Unlike Firebase's DatabaseError, this carries no code, message or details.
 */
public class DatabaseError {
    DatabaseError() {
    }
}
