/*
 * Stand-in for Google sign-in (see GoogleSignIn): the signed-in account.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email, displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    /**
     * The token that the Firebase Auth stand-in reads: the email, a space, the display name.
     */
    public String getIdToken() {
        return email + " " + displayName;
    }
}
