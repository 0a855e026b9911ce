/*
 * Loads the signed-in driver's TableUser record once into four fields and, on save, writes back
 * only first name, last name and mobile after checking that none of them is empty. userRef is
 * built in onCreate and reused by onClick, so a save writes to the same uid that was read. The
 * email field is filled but never written. Both the back icon and the system back button lead to
 * HomeScreen, and the vehicle entry hands over to SelectVehicle and closes this screen.
 */
package com.st.vanbardriver.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.VehicleInfo.SelectVehicle;

/**
 * The driver's profile from /node-client/TableUser/<uid>: names and mobile can be changed, the
 * vehicle is edited through SelectVehicle "edit".
 */
public class EditProfile extends Activity implements View.OnClickListener {
    EditText et_fname;
    EditText et_lname;
    EditText et_email;
    EditText et_mobile;
    private DatabaseReference userRef;
    AlertMessage alert = new AlertMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        et_fname = findViewById(R.id.et_fname);
        et_lname = findViewById(R.id.et_lname);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        // One listener serves the back icon, save and vehicle entries; onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.iv_back, R.id.btn_save, R.id.tv_vehicle}) {
            findViewById(id).setOnClickListener(this);
        }

        // getCurrentUser() is dereferenced directly, so this screen needs a signed-in FirebaseAuth
        // user or onCreate throws a NullPointerException.
        userRef = FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Read once: later database changes do not refresh the fields, and a child missing from
        // the record reads as null.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                et_fname.setText((String) dataSnapshot.child("first_name").getValue());
                et_lname.setText((String) dataSnapshot.child("last_name").getValue());
                et_email.setText((String) dataSnapshot.child("email").getValue());
                et_mobile.setText((String) dataSnapshot.child("mobile").getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the error is only logged and the fields keep their layout
                // values.
                Log.e("===databaseError=", "" + databaseError);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                String fname = et_fname.getText().toString();
                String lname = et_lname.getText().toString();
                String mobile = et_mobile.getText().toString();
                // Checks run in order and only the first empty field is reported; equals("") lets
                // a value of only spaces through.
                if (fname.equals("")) {
                    alert.showErrorPopup(this, "Alert", "Please enter first name");
                } else if (lname.equals("")) {
                    alert.showErrorPopup(this, "Alert", "Please enter last name");
                } else if (mobile.equals("")) {
                    alert.showErrorPopup(this, "Alert", "Please enter mobile");
                } else {
                    // Three separate writes rather than one update, and the toast shows at once
                    // without waiting for any of them to complete.
                    userRef.child("first_name").setValue(fname);
                    userRef.child("last_name").setValue(lname);
                    userRef.child("mobile").setValue(mobile);
                    Toast.makeText(this, "Profile updated", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_vehicle:
                Intent veh = new Intent(this, SelectVehicle.class);
                veh.putExtra("class", "edit");
                startActivity(veh);
                // Closing this screen keeps it out of the back stack under SelectVehicle.
                finish();
                break;
            case R.id.iv_back:
                // Routed through onBackPressed so the icon and the system back button both return
                // to HomeScreen.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent home = new Intent(this, HomeScreen.class);
        // CLEAR_TOP removes the screens above an existing HomeScreen in the task, so returning
        // home does not pile up another copy on top.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }
}
