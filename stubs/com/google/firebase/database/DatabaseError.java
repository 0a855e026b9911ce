/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the in-memory
 * replacement has no access rules, so no read is ever cancelled with one of these.
 */
package com.google.firebase.database;

public class DatabaseError {
}
