/*
 * Stand-in for Firebase Authentication's failure for an email that another account already has.
 */
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
