/*
 * Activity where a driver picks one of two vehicle types, G4 or G6, before going on to the vehicle
 * detail form. The choice is kept in the shared Global.driverVeh as "0" or "1", and the tapped
 * row's check image is shown while the other is hidden. When opened with class "edit" or "vehi",
 * it first reads the signed-in user's saved vehicle from the realtime database. It then preselects
 * that vehicle's type and copies brand, model, year and color into Global. Back navigation also
 * depends on the class extra.
 */
package com.st.vanbardriver.VehicleInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.st.vanbardriver.Activities.EditProfile;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectVehicle extends Activity implements View.OnClickListener
{
    @Bind(R.id.btn_next)
    TypefaceTextView btn_next;
    /**
     * Check image shown when G4 is the chosen type; iv_g6 plays the same role for G6, and a tap on
     * either row leaves exactly one of the two visible.
     */
    @Bind(R.id.iv_g4)
    ImageView iv_g4;
    @Bind(R.id.iv_g6)
    ImageView iv_g6;
    /**
     * Tappable rows for the two vehicle types; clicks on these rows, not on the check images,
     * change the selection.
     */
    @Bind(R.id.ll_G4)
    LinearLayout ll_G4;
    @Bind(R.id.ll_G6)
    LinearLayout ll_G6;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    FirebaseDatabase database;

    /**
     * Value of the "class" extra; it decides whether saved data is loaded in onCreate and where
     * back navigation goes.
     */
    String openedFrom;

    String s[] =
            { "Lorem", "Ipsum", "dolor", "sit", "amet" };
    HashMap<String, String> vehicle;
    /**
     * Filled only by getVehicleList, one map per VehicleType child with keys type_name and
     * image_name; it is never cleared, so each call appends the whole set again.
     */
    ArrayList<HashMap<String, String>> vehicleList = new ArrayList<HashMap<String, String>>();
    AlertMessage alert = new AlertMessage();
    ArrayAdapter<String> arr;
    private FirebaseAuth auth;
    private String vehTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);

        ButterKnife.bind(this);

        auth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();

        // The launching intent must carry a "class" extra; values other than "edit" and "vehi"
        // skip the saved-vehicle load and leave Global.btncheck unchanged.
        openedFrom = getIntent().getExtras().getString("class");

        if(openedFrom.equals("edit")){
            getVehicleVal();
            Global.btncheck = "edit";
        }
        else if(openedFrom.equals("vehi")){
            // For "vehi", an exception thrown while starting the read is logged instead of ending
            // onCreate, for example a NullPointerException when getCurrentUser() returns null
            // because nobody is signed in.
            try{
                getVehicleVal();
            }catch (Exception e){
                e.printStackTrace();
                Log.e("===error select", e.toString());
            }
            Global.btncheck = "edit";
        }

        btn_next.setOnClickListener(this);
        ll_G4.setOnClickListener(this);
        ll_G6.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Reads the user's vehicle record once. The result arrives later on the listener, so the
     * screen already accepts taps before the saved type is applied, and the callback overrides any
     * choice made in the meantime.
     */
    private void getVehicleVal() {

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("/node-client/Vehicles/" + auth.getCurrentUser().getUid());

        ref.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                alert.cancelDialog();
                Log.e("----datasnapshot",""+dataSnapshot.getValue());

                if((dataSnapshot!=null)){
                    // The casts require these children to be stored as strings; a missing child
                    // yields null, which is copied into Global as it is.
                    String vehicleType = (String) dataSnapshot.child("vehicleType").getValue();
                    String brand = (String) dataSnapshot.child("brand").getValue();
                    String model = (String) dataSnapshot.child("model").getValue();
                    String year = (String) dataSnapshot.child("year").getValue();
                    String color = (String) dataSnapshot.child("color").getValue();

                    Global.brand = brand;
                    Global.model = model;
                    Global.year = year;
                    Global.color = color;

                    // Only "0" and "1" change the selection, matching the codes set by the G4 and
                    // G6 rows in onClick; any other value, or a missing type, leaves the views and
                    // Global.driverVeh as they were.
                    if(vehicleType != null){
                        if(vehicleType.equals("0"))
                        {
                            iv_g4.setVisibility(View.VISIBLE);
                            iv_g6.setVisibility(View.GONE);
                            Global.driverVeh = "0";
                        }
                        else if(vehicleType.equals("1"))
                        {
                            iv_g4.setVisibility(View.GONE);
                            iv_g6.setVisibility(View.VISIBLE);
                            Global.driverVeh = "1";
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                Log.e("===databaseError=", ""+databaseError);
            }
        });

    }

    /**
     * Shows the progress dialog, then reads every child of VehicleType once; both callbacks close
     * the dialog, so it is dismissed whether the read succeeds or fails.
     */
    private void getVehicleList() {

        alert.showCommonDialog(SelectVehicle.this);

        DatabaseReference ref = database.getReference().child("/node-client/VehicleType");
        Log.e("---ref", ""+ref);

        ref.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                alert.cancelDialog();
                Log.e("----datasnapshot",""+dataSnapshot.getValue());

                for (DataSnapshot messageSnapshot: dataSnapshot.getChildren()) {

                    String type = (String) messageSnapshot.child("type").getValue();
                    String image = (String) messageSnapshot.child("image").getValue();
                    Log.e("---image",type);
                    Log.e("---type",image);

                    vehicle = new HashMap<String, String>();
                    vehicle.put("type_name", type);
                    vehicle.put("image_name", image);
                    vehicleList.add(vehicle);
                }

            }
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                alert.cancelDialog();
            }
        });

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_next:
                // Global.driverVeh is shared state, so a value set on an earlier screen or by the
                // saved-vehicle load also lets the driver continue; an empty string means nothing
                // has been chosen.
                if(Global.driverVeh.equals("")){

                    alert.showErrorPopup(SelectVehicle.this, "Alert", "Please choose one vehicle");
                }
                else {
                    Intent veh = new Intent(SelectVehicle.this, AddVehicleDetail.class);
                    Bundle b = new Bundle();
                    // Tells AddVehicleDetail it was opened from this screen; this screen is then
                    // finished, so it leaves the back stack.
                    b.putString("class", "selectVehicle");
                    veh.putExtras(b);
                    startActivity(veh);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    finish();
                }
                break;

            case R.id.ll_G4:

                iv_g4.setVisibility(View.VISIBLE);
                iv_g6.setVisibility(View.GONE);
                Global.driverVeh = "0";
                break;

            case R.id.ll_G6:

                iv_g4.setVisibility(View.GONE);
                iv_g6.setVisibility(View.VISIBLE);
                Global.driverVeh = "1";
                break;

            case R.id.iv_back:

                // Sends the on-screen back image through the same openedFrom-based navigation as
                // the system back key.
                onBackPressed();
                break;

        }
    }

    @Override
    public void onBackPressed()
    {

        // super.onBackPressed() is never called, so the activity closes only through the explicit
        // finish() calls; for "register" or any value not listed, back does nothing and the driver
        // stays here.
        if(openedFrom.equals("register")){

        }
        else if(openedFrom.equals("edit")){

            // A new EditProfile is started rather than returned to, and this screen finishes so it
            // is not left beneath it.
            Intent veh = new Intent(SelectVehicle.this, EditProfile.class);
            startActivity(veh);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        }
        else if(openedFrom.equals("vehi")){

            Intent veh = new Intent(SelectVehicle.this, EditProfile.class);
            startActivity(veh);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        }
    }
}
