/*
 * Screen that loads the signed-in driver's rides for the current day from the server and lists
 * them. onCreate binds the views and fires one POST to the todaysEarningHistory endpoint. The
 * response listener turns each ride in the JSON 'rides' array into a string map, collects them in
 * rides and hands them to a DailyEarningAdapter, or shows the no-ride text when the array is
 * empty. A progress dialog covers the call and is dismissed in both the success and the error
 * path.
 */
package com.st.vanbardriver.HistoryMap;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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

public class DailyEarning extends Activity implements View.OnClickListener {
    private FirebaseAuth auth;
    AlertMessage alert = new AlertMessage();
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.earning_list)
    ListView earning_list;
    @Bind(R.id.tv_noride)
    TypefaceTextView tv_noride;

    private HashMap<String, String> ride = null;
    /**
     * Rows handed to the adapter; the response handler appends to it and never clears it.
     */
    ArrayList<HashMap<String, String>> rides = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_earning);
        ButterKnife.bind(this);

        auth = FirebaseAuth.getInstance();
        iv_back.setOnClickListener(this);

        String url = Global.baseUrl + "/todaysEarningHistory";
        // Spaces in the URL are escaped as %20; no other characters are encoded.
        callApiDailyEarning(url.replaceAll(" ", "%20"));
    }

    private void callApiDailyEarning(String url) {
        alert.showCommonDialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                alert.cancelDialog();
                Log.e("<>response daily earning", "" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    Log.e("--status", status);
                    // Only the exact status "OK" counts as success. Any other status shows the
                    // server's 'message' text, and a reply without that field falls into the catch
                    // below.
                    if (status.equals("OK")) {

                        JSONArray array=obj.getJSONArray("rides");
                        if (array.length()==0){
                            earning_list.setVisibility(View.GONE);
                            tv_noride.setVisibility(View.VISIBLE);
                        }else {
                            earning_list.setVisibility(View.VISIBLE);
                            tv_noride.setVisibility(View.GONE);
                        }

                        for (int i=0;i<array.length();i++){
                            JSONObject ob=array.getJSONObject(i);
                            String destination_lat=ob.getString("destination_lat");
                            String destination_long=ob.getString("destination_long");
                            String totalFare=ob.getString("totalFare");
                            String booking_time=ob.getString("booking_time");


                            ride = new HashMap<>();
                            ride.put("destination_lat", "" + destination_lat);
                            ride.put("destination_long", "" + destination_long);
                            ride.put("totalFare", ""+totalFare);
                            // The booking time is stored under 'bookingtime', without the
                            // underscore used in the response, so readers of these maps must use
                            // that key.
                            ride.put("bookingtime", ""+booking_time);

                            rides.add(ride);

                            // The adapter is rebuilt and reattached after every ride is added.
                            // After the last pass, the list holds all rides in response order.
                            DailyEarningAdapter adapter=new DailyEarningAdapter(DailyEarning.this,rides);
                            earning_list.setAdapter(adapter);
                        }


                    } else {
                        String message = obj.getString("message");
                        alert.showErrorPopup(DailyEarning.this, "Alert", message);
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing key or a 'rides' value that is not an array all
                    // end here with a generic retry message.
                    Log.e("earning Excep", "" + e.toString());
                    alert.showErrorPopup(DailyEarning.this, "Error", "Please Try Again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alert.cancelDialog();
                Log.e("<<>>", "" + error.toString());
                // A NoConnectionError gets its own message; timeouts and server errors share the
                // generic one.
                if (error instanceof NoConnectionError) {
                    alert.showErrorPopup(DailyEarning.this, "Error", "No internet Access, Check your internet connection.");
                } else {
                    alert.showErrorPopup(DailyEarning.this, "Error", "Please Try Again");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Log.e("tag", "Does it assign params?");
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley reads these form fields when it builds the body. getCurrentUser must not
                // be null here, so the screen assumes a signed-in Firebase user.
                params.put("driver_id", auth.getCurrentUser().getUid());

                return params;
            }
        };

        RequestQueue requestQueue = Global.requestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        // A 60-second timeout, zero retries and the default backoff multiplier mean a slow server
        // yields one error callback rather than a repeated POST.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back, from the key or the icon, only closes this screen and returns to whichever one
        // started it.
        finish();
    }
}
