/*
 * Stand-in for Firebase Authentication (see FirebaseAuth): a signed-up account.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseUser {
    private final String uid, email, displayName;
    boolean emailVerified, verificationSent;

    FirebaseUser(String uid, String email, String displayName, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * A new opaque ID token for this session.
     */
    public Task<String> getToken(boolean forceRefresh) {
        // forceRefresh is ignored; Firebase reuses its cached token unless a refresh is forced.
        return Task.success(UUID.randomUUID().toString());
    }

    public Task<Void> sendEmailVerification() {
        verificationSent = true;
        return Task.success(null);
    }
}
