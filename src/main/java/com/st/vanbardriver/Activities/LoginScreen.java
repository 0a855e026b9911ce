/*
 * Launcher that signs a driver in by email and password or by Google, then reads the TableUser
 * record to choose between HomeScreen and RegisterScreen. Both sign-in paths share signInListener,
 * which closes the progress dialog and, on success, hands the user to loadProfile. loadProfile
 * saves the uid, first name and "loggedin" in SharedPref, which the next onCreate checks to skip
 * the form. Global.checkFbgm tells RegisterScreen which kind of sign-up it serves: "true" for a
 * Google account without a record, "false" from the register link.
 */
package com.st.vanbardriver.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.SharedPref;

/**
 * Launcher. A saved session ("loggedin" with a signed-in FirebaseAuth user) goes straight on to
 * HomeScreen; otherwise the sign-in form shows: email and password, Google sign-in, or a link to
 * RegisterScreen.
 */
public class LoginScreen extends Activity implements View.OnClickListener {
    /**
     * Request code for the Google picker; onActivityResult ignores results with any other code.
     */
    private static final int RC_GOOGLE = 1;

    EditText et_email;
    EditText et_password;
    private FirebaseAuth auth;
    AlertMessage alert = new AlertMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auth = FirebaseAuth.getInstance();
        // Both must hold: a saved "loggedin" flag without a current FirebaseAuth user still shows
        // the form. The return skips setContentView, so no views are bound on this path.
        if (SharedPref.get_savedAccess(this).equals("loggedin") && auth.getCurrentUser() != null) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login_screen);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_google).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                if (email.equals("")) {
                    alert.showErrorPopup(this, "Alert", "Please enter email address");
                } else if (!RegisterScreen.validateEmailId(email)) {
                    alert.showErrorPopup(this, "Alert", "Please enter valid email address");
                } else if (password.equals("")) {
                    alert.showErrorPopup(this, "Alert", "Please enter password");
                } else {
                    // The progress dialog stays up until signInListener calls cancelDialog.
                    alert.showCommonDialog(this);
                    // Registering with this activity scopes the listener to it: the Task API
                    // removes activity-scoped listeners when the activity stops.
                    auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, signInListener);
                }
                break;
            case R.id.btn_google:
                Intent google = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
                startActivityForResult(google, RC_GOOGLE);
                break;
            case R.id.tv_register:
                // Marks a plain sign-up, as opposed to completing the profile of a Google account.
                Global.checkFbgm = "false";
                startActivity(new Intent(this, RegisterScreen.class));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GOOGLE) {
            // Success is judged from the returned task, not from resultCode.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                alert.showCommonDialog(this);
                // The Google account's ID token becomes a Firebase credential; the second argument
                // is the access token, left null.
                auth.signInWithCredential(GoogleAuthProvider.getCredential(task.getResult().getIdToken(), null))
                        .addOnCompleteListener(this, signInListener);
            } else {
                alert.showErrorPopup(this, "Alert", "Google sign in failed");
            }
        }
    }

    private final OnCompleteListener<AuthResult> signInListener = new OnCompleteListener<AuthResult>() {
        @Override
        public void onComplete(Task<AuthResult> task) {
            alert.cancelDialog();
            if (!task.isSuccessful()) {
                // Every failure, including a rejected Google credential, shows this same
                // email-or-password message.
                alert.showErrorPopup(LoginScreen.this, "Alert", "Invalid email or password");
            } else {
                loadProfile(task.getResult().getUser());
            }
        }
    };

    /**
     * A user with a TableUser record starts the session; one without (a new Google account)
     * completes the profile in RegisterScreen first.
     */
    private void loadProfile(final FirebaseUser user) {
        // Single read of the record stored under the user's uid.
        FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser/" + user.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A null value means no record exists at that path, as for a first Google
                        // sign-in.
                        if (dataSnapshot.getValue() == null) {
                            Global.checkFbgm = "true";
                            startActivity(new Intent(LoginScreen.this, RegisterScreen.class));
                            finish();
                        } else {
                            // Saved before openHome so that the next launch passes the session
                            // check in onCreate.
                            SharedPref.set_UserId(LoginScreen.this, user.getUid());
                            SharedPref.set_Username(LoginScreen.this, (String) dataSnapshot.child("first_name").getValue());
                            SharedPref.set_savedAccess(LoginScreen.this, "loggedin");
                            openHome();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Only logged: the dialog is already closed and the user stays on the
                        // form.
                        Log.e("===databaseError=", "" + databaseError);
                    }
                });
    }

    /**
     * Finishing the login screen keeps back on HomeScreen from returning to it.
     */
    private void openHome() {
        startActivity(new Intent(this, HomeScreen.class));
        finish();
    }
}
