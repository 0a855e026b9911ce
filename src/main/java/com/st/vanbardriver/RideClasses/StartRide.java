/*
 * Screen for a ride in progress. It centres a Mapbox map on the driver's position and lets the
 * driver pick a destination name through Places autocomplete. One button goes from START RIDE to
 * COMPLETE RIDE, then posts the ride's completion to the server. On an OK reply the distance, fare
 * and tax go into Global and FareScreen opens to read them back. The MapView receives every
 * lifecycle callback the activity overrides, so the map starts, pauses and frees its resources in
 * step.
 */
package com.st.vanbardriver.RideClasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.firebase.auth.FirebaseAuth;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.st.vanbardriver.GPSData.GPSService;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.TypefaceTextView;
import com.st.vanbardriver.service.FirebaseDataReceiver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StartRide extends Activity implements View.OnClickListener {

    @Bind(R.id.btn_start)
    TypefaceTextView btn_start;
    @Bind(R.id.mapview)
    MapView mapview;
    @Bind(R.id.ll_destination)
    LinearLayout ll_destination;
    @Bind(R.id.tv_destination)
    TypefaceTextView tv_destination;

    /**
     * Tags the autocomplete launch so onActivityResult can tell its result apart.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    GPSService mGPSService;
    AlertMessage alert = new AlertMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox is initialised with the access token before setContentView inflates the MapView
        // in the layout.
        Mapbox.getInstance(this, getString(R.string.access_token));
        setContentView(R.layout.activity_start_ride);
        ButterKnife.bind(this);
        // The MapView takes the saved state here; the overrides below forward the rest of the
        // lifecycle to it.
        mapview.onCreate(savedInstanceState);
        mGPSService = new GPSService(this);
        callMapView();
        btn_start.setOnClickListener(this);
        ll_destination.setOnClickListener(this);

        // The button text doubles as the ride state that onClick reads, so it starts as START
        // RIDE.
        btn_start.setText("START RIDE");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapview.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapview.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapview.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    /**
     * The camera is moved only once the map is ready; getLocation is called twice there and must
     * return a non-null fix at that moment.
     */
    private void callMapView() {
        mapview.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {

                // Zoom 17 is close street level; bearing 300 rotates the view 300 degrees
                // clockwise from north, and tilt 30 angles it by 30 degrees.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(mGPSService.getLocation().getLatitude(), mGPSService.getLocation().getLongitude()))
                        .zoom(17)
                        .bearing(300)
                        .tilt(30)
                        .build();
                mapboxMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));

                // Adds the device's location marker to the map after the camera move starts.
                mapboxMap.setMyLocationEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_start :

                // START RIDE only turns into COMPLETE RIDE; COMPLETE RIDE completes the ride with
                // the API server, which prices it for FareScreen.
                if (btn_start.getText().toString().equals("COMPLETE RIDE")) {
                    callCompleteRide(Global.baseUrl + "/completeRide");
                } else {
                    btn_start.setText("COMPLETE RIDE");
                }
                break;

            case R.id.ll_destination :
                callPlaces();
                break;
        }
    }

    /**
     * Gets a fresh location before sending, so getParams, which Volley calls when it builds the
     * body, posts the current position as the destination.
     */
    private void callCompleteRide(String url) {
        mGPSService.getLocation();
        // The progress dialog is closed first in both the success and the error listener.
        alert.showCommonDialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                alert.cancelDialog();
                Log.e("<>response complete ride", "" + response);
                // Parse failures, such as a missing status or data key, are only logged; the
                // dialog is already closed, so the screen stays as it was.
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("OK")) {
                        JSONObject data = obj.getJSONObject("data");
                        // A km suffix is added here, so FareScreen shows the value as is: a
                        // distance of 4.2 becomes "4.2 km".
                        Global.finalDist = data.getString("distance") + " km";
                        Global.finalFare = data.getString("fare");
                        Global.tax = data.getString("tax");
                        Intent fare = new Intent(StartRide.this, FareScreen.class);
                        startActivity(fare);
                        // The ride screen is closed once the receipt opens.
                        finish();
                    } else {
                        alert.showErrorPopup(StartRide.this, "Alert", obj.getString("message"));
                    }
                } catch (Exception e) {
                    Log.e("complete ride Excep", "" + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alert.cancelDialog();
                Log.e("<<>>", "" + error.toString());
                // Only NoConnectionError gets its own message; every other failure, timeouts
                // included, asks the driver to try again.
                if (error instanceof NoConnectionError) {
                    alert.showErrorPopup(StartRide.this, "Error", "No internet Access, Check your internet connection.");
                } else {
                    alert.showErrorPopup(StartRide.this, "Error", "Please Try Again");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Volley sends the getParams map as a form-encoded body, which matches this
                // header.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("ride_id", FirebaseDataReceiver.ride_id);
                // A signed-in Firebase user is required, since getCurrentUser returns null when
                // nobody is signed in.
                params.put("driver_id", FirebaseAuth.getInstance().getCurrentUser().getUid());
                params.put("destination_lat", "" + mGPSService.getLatitude());
                params.put("destination_long", "" + mGPSService.getLongitude());
                return params;
            }
        };
        RequestQueue requestQueue = Global.requestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        // Sets a 60-second timeout with zero retries, so each tap posts the completion at most
        // once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Opens the full-screen place search; if Play Services is missing, outdated or unavailable, an
     * error popup shows instead.
     */
    private void callPlaces() {
        Intent intent;
        try {
            intent = new PlaceAutocomplete.IntentBuilder (PlaceAutocomplete.MODE_FULLSCREEN).build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
            alert.showErrorPopup(this, "Error", "Google Play Services is missing or out of date");
        } catch (GooglePlayServicesNotAvailableException e) {
            alert.showErrorPopup(this, "Error", "Google Play Services is not available");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the place name is shown; its coordinates go only to the log, and a cancelled search
        // changes nothing.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                Log.e("Place: ", ""+place.getName());
                Log.e("Place: ", ""+place.getLatLng());
                tv_destination.setText(""+place.getName());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Log.e("", PlaceAutocomplete.getStatus(this, data).getStatusMessage());
            }
        }
    }

    /**
     * Left empty so Back cannot leave a ride in progress.
     */
    @Override
    public void onBackPressed() {
    }
}
