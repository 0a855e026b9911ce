/*
 * Stand-in for Google sign-in, a sign-in service that is not served here. The sign-in intent opens
 * the device's account chooser; the account chosen there comes back in the activity result.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The chosen account: its name is the email; the chooser's "displayName" extra, where given,
     * its display name, else the part of the email before "@".
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Task.failure(new Exception("Sign-in was cancelled"));
        }
        String name = data.getStringExtra("displayName");
        return Task.success(new GoogleSignInAccount(email, name != null ? name : email.split("@")[0]));
    }
}
