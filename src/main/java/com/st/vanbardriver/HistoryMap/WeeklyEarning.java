/*
 * Lets the driver pick a weekday and shows that day's earnings fetched from a backend endpoint.
 * onCreate binds the views, fills day_spinner with the seven day names, and on each selection
 * stores the position in day and calls callApiWeekEarning. That method shows a progress dialog and
 * posts a form request with the Firebase user id and the day. On an OK reply it rebuilds rides
 * from the JSON rides array into a DailyEarningAdapter and switches between the list and the
 * no-ride text. Error replies, parse failures and network errors close the dialog and show a
 * popup.
 */
package com.st.vanbardriver.HistoryMap;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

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
import com.st.vanbardriver.Adapter.DailyEarningAdapter;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeeklyEarning extends Activity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.day_spinner)
    Spinner day_spinner;
    @Bind(R.id.earning_list)
    ListView earning_list;
    @Bind(R.id.tv_noride)
    TypefaceTextView tv_noride;
    private FirebaseAuth auth;

    /**
     * Order matters: a selection's index becomes day_id, so Sunday is sent as 0 and Saturday as 6.
     */
    String[] spinnerArray = {"Sunday", "Monday", "Tuesday",
            "Wednesday", "Thursday", "Friday","Saturday"};

    private HashMap<String, String> ride = null;
    ArrayList<HashMap<String, String>> rides = new ArrayList<HashMap<String, String>>();
    AlertMessage alert = new AlertMessage();
    /**
     * Day index sent as day_id, kept as a string; it holds "0" until the first selection and is
     * read when the request parameters are built.
     */
    String day = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_earning);

        ButterKnife.bind(this);

        iv_back.setOnClickListener(this);
        auth = FirebaseAuth.getInstance();

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        day_spinner.setAdapter(spinnerArrayAdapter);

        day_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("----Position", "" + i);
                // Selecting Wednesday gives position 3, so day becomes "3" for the request below.
                day = "" + i;
                String url = Global.baseUrl + "/weeklyEarningHistory";
                // Each selection starts a new request, and its reply replaces rides entirely.
                callApiWeekEarning(url.replaceAll(" ", "%20"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



    }

    private void callApiWeekEarning(String url) {
            // The dialog opened here is closed on every reply path: success, non-OK status, parse
            // error and network error.
            alert.showCommonDialog(this);
            StringRequest strReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            alert.cancelDialog();
                            Log.e("<>response Weekly earning", "" + response);
                            try {

                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                Log.e("--status", status);

                                if (status.equals("OK")) {
                                    alert.cancelDialog();
                                    // Clearing first makes each reply replace the previous day's
                                    // rows instead of appending to them.
                                    rides.clear();
                                    JSONArray jObj = obj.getJSONArray("rides");
                                    // An empty array hides the list and shows the no-ride text; a
                                    // non-empty one does the reverse.
                                    if (jObj.length() == 0) {
                                        earning_list.setVisibility(View.GONE);
                                        tv_noride.setVisibility(View.VISIBLE);
                                    } else {

                                        earning_list.setVisibility(View.VISIBLE);
                                        tv_noride.setVisibility(View.GONE);
                                    }
                                    for (int i = 0; i < jObj.length(); i++) {

                                        JSONObject rObj = jObj.getJSONObject(i);
                                        // getString throws when a field is absent, which sends the
                                        // whole reply to the catch below, hiding the list and
                                        // showing the generic popup.
                                        String destination_lat = rObj.getString("destination_lat");
                                        String destination_long = rObj.getString("destination_long");
                                        String totalFare = rObj.getString("totalFare");
                                        String booking_time = rObj.getString("booking_time");


                                        ride = new HashMap<String, String>();
                                        ride.put("destination_lat", "" + destination_lat);
                                        ride.put("destination_long", "" + destination_long);
                                        ride.put("totalFare", "" + totalFare);
                                        // The row map uses the key bookingtime, without the
                                        // underscore used by the JSON field.
                                        ride.put("bookingtime", "" + booking_time);

                                        rides.add(ride);

                                        // The adapter is rebuilt after each ride is added. With
                                        // four rides it is set four times, and the last one shows
                                        // all four.
                                        DailyEarningAdapter adapter = new DailyEarningAdapter(WeeklyEarning.this, rides);
                                        earning_list.setAdapter(adapter);
                                    }

                                } else {

                                    // A non-OK reply must carry a message; otherwise getString
                                    // throws and the generic error popup is shown instead.
                                    String message = obj.getString("message");

                                    alert.showErrorPopup(WeeklyEarning.this, "Alert", message);
                                }
                            } catch (Exception e) {
                                alert.cancelDialog();

                                Log.e("Weekly Excep", "" + e.toString());
                                earning_list.setVisibility(View.GONE);
                                alert.showErrorPopup(WeeklyEarning.this, "Error", "Please Try Again");
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    alert.cancelDialog();
                    Log.e("<<>>", "" + error.toString());

                    // NoConnectionError gets a connectivity message; timeouts and server errors
                    // fall through to the generic one.
                    if (error instanceof NoConnectionError) {

                        alert.showErrorPopup(WeeklyEarning.this, "Error", "No internet Access, Check your internet connection.");

                    } else {
                        alert.showErrorPopup(WeeklyEarning.this, "Error", "Please Try Again");

                    }

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Log.e("tag", "Does it assign params?");
                    // Declares the body as form-encoded, matching the key-value pairs supplied by
                    // getParams.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // driver_id comes from the signed-in Firebase user, so a user must be signed
                    // in before a day is selected.
                    params.put("driver_id", auth.getCurrentUser().getUid());
                    params.put("day_id", day);
                    return params;


                }
            };

            RequestQueue requestQueue = Global.requestQueue(getApplicationContext());
            requestQueue.add(strReq);
            // Sets a 60-second timeout with zero retries, so a slow request fails once instead of
            // being resent.
            strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow goes through onBackPressed, which only finishes the activity.
                onBackPressed();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        finish();

    }
}
