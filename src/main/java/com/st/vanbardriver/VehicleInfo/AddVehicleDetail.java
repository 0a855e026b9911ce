/*
 * Collects a vehicle's brand, model, year and color from the driver, then posts them to the API
 * server along with the chosen vehicle type and the Firebase user id. The same screen serves
 * sign-up and profile editing: when Global.btncheck is "edit", setFont fills the fields from
 * Global and replaces the next button and skip link with a save button. Both next and save run
 * getValues, which checks the fields and calls callAddVehicle. On success the vehicle type is also
 * written to Firebase and the screen opens EditProfile or UploadDocuments. Every exit starts the
 * next screen and finishes this one.
 */
package com.st.vanbardriver.VehicleInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.st.vanbardriver.Activities.EditProfile;
import com.st.vanbardriver.Activities.LoginScreen;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.TypefaceTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddVehicleDetail extends Activity implements View.OnClickListener {
    @Bind(R.id.btn_next)
    TypefaceTextView btn_next;
    @Bind(R.id.et_brand)
    EditText et_brand;
    @Bind(R.id.et_model)
    EditText et_model;
    @Bind(R.id.et_year)
    EditText et_year;
    @Bind(R.id.et_color)
    EditText et_color;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.ll_skip)
    LinearLayout ll_skip;
    @Bind(R.id.btn_save)
    TypefaceTextView btn_save;
    private Typeface tf;
    AlertMessage alert = new AlertMessage();
    /**
     * Copies of the field text taken by getValues; getParams reads these, so the request carries
     * what was entered when the save was pressed.
     */
    String brand,model,year,clr,intColor;
    FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the views it looks up exist only
        // after the layout is inflated; setFont then relies on those bound fields.
        setContentView(R.layout.activity_add_vehicle_detail);
        ButterKnife.bind(this);
        auth = FirebaseAuth.getInstance();
        setFont();
        iv_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ll_skip.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void setFont() {
        tf = Typeface.createFromAsset(getAssets(),"fonts/RobotoMedium.ttf");
        et_brand.setTypeface(tf);
        et_model.setTypeface(tf);
        et_year.setTypeface(tf);
        et_color.setTypeface(tf);
        // Edit mode depends only on this string, so Global.btncheck must be set before this screen
        // starts; any other value leaves the sign-up layout with empty fields.
        if(Global.btncheck.equals("edit")){
            btn_save.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            ll_skip.setVisibility(View.GONE);
            et_brand.setText(Global.brand);
            et_model.setText(Global.model);
            et_year.setText(Global.year);
            et_color.setText(Global.color);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                getValues();
                break;
            // Skipping marks no vehicle as added. A driver with a verified email goes to document
            // upload tagged "addVehicle", and an unverified account goes back to the login screen.
            // A signed-in Firebase user is needed here, since getCurrentUser() is dereferenced
            // directly.
            case R.id.ll_skip:
                Global.addVeh="nok";
                if(auth.getCurrentUser().isEmailVerified()){
                    Intent in = new Intent(AddVehicleDetail.this,UploadDocuments.class);
                    Bundle b = new Bundle();
                    b.putString("class","addVehicle");
                    in.putExtras(b);
                    startActivity(in);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    finish();
                }else{
                    Intent in = new Intent(AddVehicleDetail.this,LoginScreen.class);
                    startActivity(in);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    finish();
                }
                break;
            case R.id.btn_save:
                getValues();
                break;
        }
    }
    private void getValues(){
        brand = et_brand.getText().toString();
        model = et_model.getText().toString();
        year = et_year.getText().toString();
        clr = et_color.getText().toString();
        // Checks run in field order and stop at the first empty one, so a form with both brand and
        // color blank reports only the brand; a field holding only spaces counts as filled.
        if(brand.equals("")){
            alert.showErrorPopup(AddVehicleDetail.this,"Alert","Please enter brand");
        }else if(model.equals("")){
            alert.showErrorPopup(AddVehicleDetail.this,"Alert","Please enter model");
        }else if(year.equals("")){
            alert.showErrorPopup(AddVehicleDetail.this,"Alert","Please enter year");
        }else if(clr.equals("")){
            alert.showErrorPopup(AddVehicleDetail.this,"Alert","Please enter color");
        }else{
            String url = Global.baseUrl + "/addVehicleDetails";
            callAddVehicle(url.replaceAll(" ","%20"));
        }
    }
    private void callAddVehicle(String url) {
        // The progress dialog opened here is closed at the start of both the success callback and
        // the error callback.
        alert.showCommonDialog(AddVehicleDetail.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // response
                alert.cancelDialog();
                Log.e("<>response add vehicle", ""+response);
                try{
                    JSONObject obj = new JSONObject(response);
                    // A body that is not JSON or that lacks "status" throws and lands in the catch
                    // below, which shows a generic retry message; a non-OK status shows the
                    // server's own message instead. The data object is only logged.
                    if(obj.getString("status").equalsIgnoreCase("OK")){
                        JSONObject jObj = obj.getJSONObject("data");
                        Log.e("<<>> data", ""+jObj.toString());
                        // The Firebase write and the navigation run half a second later through a
                        // Handler created in this callback, which Volley delivers on the main
                        // thread.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser");
                                // Copies the vehicle type sent to the API into the user's node
                                // under /node-client/TableUser, keyed by the Firebase uid.
                                ref.child(auth.getCurrentUser().getUid()).child("vehicleType").setValue(Global.driverVeh);
                                if(Global.btncheck.equals("edit")){
                                    Intent in = new Intent(AddVehicleDetail.this,EditProfile.class);
                                    startActivity(in);
                                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                                    finish();
                                }else{
                                    Intent in = new Intent(AddVehicleDetail.this,UploadDocuments.class);
                                    Bundle b = new Bundle();
                                    // This "class" value is "selectVehicle" here but "addVehicle"
                                    // on the skip path, so the two routes reach UploadDocuments
                                    // with different extras.
                                    b.putString("class","selectVehicle");
                                    in.putExtras(b);
                                    startActivity(in);
                                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                                    finish();
                                }

                            }
                        },500L);
                    }else{
                        alert.showErrorPopup(AddVehicleDetail.this,"Alert",obj.getString("message"));
                    }
                }catch (Exception e1){
                    Log.e("Login Excep", ""+e1.toString());
                    alert.showErrorPopup(AddVehicleDetail.this,"Error","Please Try Again");
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //Failure Callback
                        alert.cancelDialog();
                        // error
                        Log.e("<<>>", ""+error.toString());
                        // Only a missing connection gets its own message; timeouts, server errors
                        // and all other failures share the generic retry text.
                        if (error instanceof NoConnectionError) {
                            alert.showErrorPopup(AddVehicleDetail.this,"Error","No internet Access, Check your internet connection.");
                        }else{
                            alert.showErrorPopup(AddVehicleDetail.this,"Error","Please Try Again");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Log.e("tag","Does it assign params?");
                HashMap<String, String> headers = new HashMap<String, String>();
                // The form content type matches getParams, whose map Volley encodes as the request
                // body.
                headers.put("Content-Type","application/x-www-form-urlencoded");
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("brand",brand);
                params.put("model",model);
                params.put("color",clr);
                params.put("year",year);
                // vehicleType comes from Global rather than from this form, and driver_uid needs a
                // signed-in Firebase user at the moment Volley builds the body.
                params.put("vehicleType",Global.driverVeh);
                params.put("driver_uid",auth.getCurrentUser().getUid());
                return params;
            }
        };
        RequestQueue requestQueue = Global.requestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        // Allows 60 seconds per attempt and no retries, so a slow server yields one error callback
        // rather than the same form being posted again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    @Override
    public void onBackPressed() {
        Intent veh = new Intent(AddVehicleDetail.this,SelectVehicle.class);
        Bundle b = new Bundle();
        // Back always returns to SelectVehicle, passing "vehi" in edit mode and "register"
        // otherwise, and finishes this screen so it is not left on the stack.
        b.putString("class", Global.btncheck.equals("edit") ? "vehi" : "register");
        veh.putExtras(b);
        startActivity(veh);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
