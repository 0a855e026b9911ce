/*
 * Stand-in for Google sign-in (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        // Offers only device accounts of type "com.google", not Google's own sign-in screen.
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }
}
