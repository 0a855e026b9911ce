/*
 * Stand-in for Firebase Authentication (see FirebaseAuth). It reads the ID token that the Google
 * sign-in stand-in issues: the account's email, a space, then its display name.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        int space = idToken.indexOf(' ');
        return new AuthCredential(idToken.substring(0, space), idToken.substring(space + 1));
    }
}
