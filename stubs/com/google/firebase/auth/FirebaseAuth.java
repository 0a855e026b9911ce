/*
 * Stand-in for Firebase Authentication, a sign-in service that is not served here: accounts are
 * kept in memory for this process. A verification mail's link counts as opened only through
 * openVerificationLink, which only a test calls.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Task.failure(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        }
        accounts.put(email, new FirebaseUser(UUID.randomUUID().toString(), email, null, false));
        passwords.put(email, password);
        return signIn(email);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Task.failure(new Exception("The email or the password is wrong."));
        }
        return signIn(email);
    }

    /**
     * Signs in the Google account that the credential names, making its account on first use.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!accounts.containsKey(credential.email)) {
            accounts.put(credential.email, new FirebaseUser(UUID.randomUUID().toString(), credential.email,
                    credential.displayName, true));
        }
        return signIn(credential.email);
    }

    private Task<AuthResult> signIn(String email) {
        final FirebaseUser user = accounts.get(email);
        currentUser = user;
        return Task.success((AuthResult) () -> user);
    }

    /**
     * The account's owner opens the link of the verification mail that was sent to it.
     */
    public void openVerificationLink(String email) {
        FirebaseUser user = accounts.get(email);
        user.emailVerified = user.verificationSent;
    }
}
