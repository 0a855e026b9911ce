/*
 * Stand-in for Firebase Authentication (see FirebaseAuth): a Google account's credential.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String email, displayName;

    AuthCredential(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }
}
