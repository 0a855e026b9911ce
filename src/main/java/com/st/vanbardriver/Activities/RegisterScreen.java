/*
 * Collects a driver's registration details and writes them as a user record under
 * /node-client/TableUser in Firebase Realtime Database. It then opens SelectVehicle with "class"
 * set to "register". Global.checkFbgm chooses between two paths, set up in setFont and followed in
 * onClick. With "true", the signed-in Firebase user supplies the uid, email and name, and the
 * password rows are hidden. Otherwise the form is validated, an email/password account is created,
 * the record is written and a verification email is sent before moving on.
 */
package com.st.vanbardriver.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.firebase.client.Firebase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.SharedPref;
import com.st.vanbardriver.Utils.TypefaceTextView;
import com.st.vanbardriver.VehicleInfo.SelectVehicle;

import java.util.regex.Pattern;

public class RegisterScreen extends Activity implements View.OnClickListener {


    @Bind(R.id.btn_nextReg)
    TypefaceTextView btn_nextReg;

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.sp_country)
    Spinner sp_country;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_fname)
    EditText et_fname;
    @Bind(R.id.et_lname)
    EditText et_lname;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    /**
     * These are copied from the inputs on every tap of btn_nextReg; the auth callback later reads
     * fname, lname, email and mobile from these fields.
     */
    String email ,fname,lname,password,mobile;


    @Bind(R.id.ll_signin)
    LinearLayout ll_signin;
    @Bind(R.id.ll_pswrd)
    LinearLayout ll_pswrd;
    @Bind(R.id.ll_pswrd1)
    LinearLayout ll_pswrd1;
    @Bind(R.id.ll_pswrd2)
    LinearLayout ll_pswrd2;

    /**
     * An entry's first space-separated token becomes country and its second becomes the dial code.
     */
    private String[] countryCodes;
    private ArrayAdapter<String> countryAdapter;

    private Typeface tf;
    private FirebaseAuth auth;
    private String uid;
    String country;
    AlertMessage alert = new AlertMessage();
    /**
     * Stays empty until onItemSelected runs, so a mobile number read before then gets no prefix.
     */
    String dialCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        ButterKnife.bind(this);

        // auth must be set before setFont, which reads the current user when checkFbgm is "true".
        auth = FirebaseAuth.getInstance();

        Firebase.setAndroidContext(this);
        // setFont also picks which form rows show, so it needs the bound views and auth from
        // above.
        setFont();


        countryCodes = getResources().getStringArray(R.array.CountryCodes);
        countryAdapter = new ArrayAdapter<>(this, R.layout.adap_spinner_code, countryCodes);
        sp_country.setAdapter(countryAdapter);

        sp_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For an entry without a space, dialCode stays the whole item. With spaces, it is
                // replaced by the second token, and any later tokens are dropped. For example, "AB
                // 12" gives country "AB" and dialCode "12".
                dialCode = sp_country.getSelectedItem().toString().replace(" ", "%20");
                  // Indexes countryCodes by position. This matches the spinner because the adapter
                  // was built from this same array.
                  String value[] = countryCodes[position].split(" ");
                  if(value.length>1){
                      country = value[0];
                      dialCode = value[1];
                  }else{
                      country = value[0];

                  }
                Log.e("namename",country);
                Log.e("version",dialCode);
                Log.e("spinne",dialCode);

            }

            @Override

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });



        // All three views share onClick, which branches on the view id.
        btn_nextReg.setOnClickListener(this);
        ll_signin.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    /**
     * Besides setting the font on the five inputs, this picks the form variant. With checkFbgm
     * "true", the password rows are hidden and uid, email and name come from the current
     * FirebaseUser. Otherwise all three password rows are shown.
     */
    private void setFont() {
        tf = Typeface.createFromAsset(getAssets(), "fonts/RobotoMedium.ttf");
        et_email.setTypeface(tf);
        et_password.setTypeface(tf);
        et_fname.setTypeface(tf);
        et_lname.setTypeface(tf);
        et_mobile.setTypeface(tf);

        // Calling equals on Global.checkFbgm requires it to be non-null here.
        if (Global.checkFbgm.equals("true")){
            ll_pswrd.setVisibility(View.GONE);
            ll_pswrd1.setVisibility(View.GONE);
            ll_pswrd2.setVisibility(View.GONE);
            // This branch needs a signed-in user with a display name set, since the calls below
            // dereference both.
            et_email.setText(auth.getCurrentUser().getEmail());
            et_fname.setText(auth.getCurrentUser().getDisplayName());
            // Only the first two words are used: display name "A B C" gives first name "A" and
            // last name "B", and "C" is dropped. A name with no space stays whole in et_fname, and
            // et_lname is left empty.
            if(auth.getCurrentUser().getDisplayName().contains(" ")){
                String[] arr = auth.getCurrentUser().getDisplayName().split(" ");
                 et_fname.setText(arr[0]);
                 et_lname.setText(arr[1]);
            }
            uid = auth.getCurrentUser().getUid();
        }else{
            ll_pswrd.setVisibility(View.VISIBLE);
            ll_pswrd1.setVisibility(View.VISIBLE);
            ll_pswrd2.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nextReg:
                email = et_email.getText().toString();
                password = et_password.getText().toString();
                fname = et_fname.getText().toString();
                lname = et_lname.getText().toString();
                mobile = et_mobile.getText().toString();
                 // The dial code is added before validation, so the length test below counts both
                 // parts: a 2-character code plus 10 digits gives 12.
                 mobile = dialCode+mobile;


                // Here first_name and email are taken from the FirebaseUser, and only mobile comes
                // from the form. No field is validated and no last_name is written.
                if (Global.checkFbgm.equals("true")){
                    DatabaseReference uidref = FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser");
                    uidref.child(auth.getCurrentUser().getUid()).child("first_name").setValue(auth.getCurrentUser().getDisplayName());
                    uidref.child(auth.getCurrentUser().getUid()).child("email").setValue(auth.getCurrentUser().getEmail());
                    // The same fields and values are written in the new-account branch below, so
                    // both paths produce the same record, apart from last_name.
                    uidref.child(auth.getCurrentUser().getUid()).child("role_id").setValue("3");
                    uidref.child(auth.getCurrentUser().getUid()).child("state_id").setValue("0");
                    uidref.child(auth.getCurrentUser().getUid()).child("licence").setValue(0);
                    uidref.child(auth.getCurrentUser().getUid()).child("insurance").setValue(0);
                    uidref.child(auth.getCurrentUser().getUid()).child("permit").setValue(0);
                    uidref.child(auth.getCurrentUser().getUid()).child("vehregistration").setValue(0);
                    uidref.child(auth.getCurrentUser().getUid()).child("uid").setValue(auth.getCurrentUser().getUid());
                    uidref.child(auth.getCurrentUser().getUid()).child("mobile").setValue(mobile);

                    // The writes above are not awaited; the screen change just waits 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After a short delay redirect to the vehicle selection screen
                            Intent in = new Intent(RegisterScreen.this, SelectVehicle.class);
                            Bundle b = new Bundle();
                            b.putString("class","register");
                            in.putExtras(b);
                            startActivity(in);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            //Finish the current Activity
                            finish();
                            // finish() only schedules the end of the activity, so this context can
                            // still be used to save the name and uid to SharedPref.
                            String name= auth.getCurrentUser().getDisplayName();
                            SharedPref.set_Username(RegisterScreen.this, name);
                            SharedPref.set_UserId(RegisterScreen.this, auth.getCurrentUser().getUid());
                        }
                    }, 500);

                }else {
                    // The checks run in this order and only the first one that fails shows a
                    // popup. For example, an empty last name is reported even when the email is
                    // also invalid.
                    if (fname.equals("")) {
                        alert.showErrorPopup(this, "Alert", "Please enter first name");
                    } else if (lname.equals("")) {
                        alert.showErrorPopup(this, "Alert", "Please enter last name");
                    } else if (email.equals("")) {
                        alert.showErrorPopup(this, "Alert", "Please enter email address");
                    } else if (!validateEmailId(email)) {
                        alert.showErrorPopup(this, "Alert", "Please enter valid email address");
                    } else if (mobile.equals("")) {
                        alert.showErrorPopup(this, "Alert", "Please enter mobile");
                    }else if (mobile.length()!=12) {
                        Log.e("---length ",""+mobile.length());
                        alert.showErrorPopup(this, "Alert", "Mobile number must be of 10 digits");
                    }else if (password.equals("")){
                        alert.showErrorPopup(this, "Alert", "Please enter password");
                    }else if (password.length()<6){
                        alert.showErrorPopup(this, "Alert", "Please enter atleat 6 characters");
                    } else {
                        // The progress dialog is cancelled in both outcomes of the callback below.
                        alert.showCommonDialog(this);
                        // Passing the activity scopes the listener to its lifecycle, so the
                        // callback is dropped if the activity stops first.
                        auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // A taken email shows the already-registered message; any other
                                // failure shows the task's own message.
                                if (!task.isSuccessful()) {
                                    alert.cancelDialog();
                                    alert.showErrorPopup(RegisterScreen.this, "Alert", task.getException() instanceof FirebaseAuthUserCollisionException
                                            ? "This email is already registered in database" : task.getException().getMessage());
                                } else {
                                    alert.cancelDialog();
                                    FirebaseUser user = task.getResult().getUser();
                                    Log.e(" uid=", "" + user.getUid());
                                    Log.e("auth token=", "" + user.getToken(true));
                                    uid = user.getUid();
                                    // Writes the full record under the new uid, including
                                    // last_name. It then saves fname and the uid to SharedPref
                                    // before requesting the verification email.
                                    DatabaseReference uidref = FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser");
                                    uidref.child(uid).child("first_name").setValue(fname);
                                    uidref.child(uid).child("email").setValue(email);
                                    uidref.child(uid).child("role_id").setValue("3");
                                    uidref.child(uid).child("state_id").setValue("0");
                                    uidref.child(uid).child("licence").setValue(0);
                                    uidref.child(uid).child("insurance").setValue(0);
                                    uidref.child(uid).child("permit").setValue(0);
                                    uidref.child(uid).child("vehregistration").setValue(0);
                                    uidref.child(uid).child("uid").setValue(uid);
                                    uidref.child(uid).child("mobile").setValue(mobile);
                                    uidref.child(uid).child("last_name").setValue(lname);
                                    SharedPref.set_Username(RegisterScreen.this, fname);
                                    SharedPref.set_UserId(RegisterScreen.this, auth.getCurrentUser().getUid());
                                    // SelectVehicle opens only once the verification email is
                                    // sent. If sending fails, the user stays on this screen and
                                    // the account and record already exist.
                                    verifyEmail();
                                }
                            }
                        });
                    }
                }
                    break;
                // The sign-in link opens LoginScreen and closes this screen, the same as
                // onBackPressed does.
                case R.id.ll_signin:
                    Intent loginIntent = new Intent(this,LoginScreen.class);
                    startActivity(loginIntent);
                    finish();
                    break;

        case R.id.iv_back:
            onBackPressed();
            break;

        }
    }





    static boolean validateEmailId(String email) {
        Pattern EMAIL_ADDRESS_PATTERN = Pattern
                .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                        "\\@" +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                        "(" +
                        "\\." +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                        ")+");

        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();

    }

    @Override
    public void onBackPressed() {
        // Back always goes to LoginScreen and ends this activity, whichever screen led here.
        Intent loginIntent = new Intent(this,LoginScreen.class);
        startActivity(loginIntent);
        finish();
    }
    // Verification email sending
    void verifyEmail() {
        // verifyEmail is called only after createUserWithEmailAndPassword succeeds, so the current
        // user here is the newly created account.
        FirebaseUser user = auth.getCurrentUser();
        user.sendEmailVerification()
                .addOnCompleteListener(this, new OnCompleteListener() {
                            @Override
                            public void onComplete(@NonNull Task task) {
                                if (task.isSuccessful()) {
                                    // The toast shows the email field from this activity, which
                                    // was set on the same tap that created the account.
                                    Toast.makeText(RegisterScreen.this, "Verification email sent to " + email, Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(RegisterScreen.this, SelectVehicle.class);
                                    Bundle b = new Bundle();
                                    b.putString("class","register");
                                    in.putExtras(b);
                                    startActivity(in);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    finish();
                                } else {
                                    Log.e("Email verification", "sendEmailVerification", task.getException());
                                    Toast.makeText(RegisterScreen.this, "Failed to send verification email.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                );
    }
}
