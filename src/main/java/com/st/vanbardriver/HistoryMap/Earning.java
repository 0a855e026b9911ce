/*
 * Driver earnings summary screen: on creation it POSTs the signed-in driver's id to the
 * driverEarnHistory endpoint and, on an "OK" reply, shows the daily, weekly and yearly totals as
 * dollar amounts. The two tappable texts open DailyEarning and WeeklyEarning for the detailed
 * lists, and the back icon closes the screen. A progress dialog spans the request and is cancelled
 * in both the success and the error listener. Server and parse failures end in a popup.
 */
package com.st.vanbardriver.HistoryMap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.TypefaceTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Earning extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.ll_dEarn)
    TypefaceTextView ll_dEarn;
    @Bind(R.id.ll_week)
    TypefaceTextView ll_week;
    @Bind(R.id.tv_daily)
    TypefaceTextView tv_daily;
    @Bind(R.id.tv_week)
    TypefaceTextView tv_week;
    private FirebaseAuth auth;
    AlertMessage alert = new AlertMessage();
    @Bind(R.id.tv_year)
    TypefaceTextView tv_year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        ButterKnife.bind(this);
        auth = FirebaseAuth.getInstance();

        String url = Global.baseUrl + "/driverEarnHistory";
        // The request is only queued here. The amounts are filled in later by the response
        // listener, so the three texts show their layout defaults until then.
        callApiEarning(url.replaceAll(" ", "%20"));

        // getCurrentUser is dereferenced directly, so this screen requires a signed-in Firebase
        // user; the same holds in getParams.
        Log.e("---uID", auth.getCurrentUser().getUid());

        iv_back.setOnClickListener(this);
        ll_dEarn.setOnClickListener(this);
        ll_week.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();

                break;
            // Each tap starts a new activity on top of this one, and this screen stays in the back
            // stack.
            case R.id.ll_dEarn:
                Intent earn = new Intent(Earning.this, DailyEarning.class);
                startActivity(earn);
                break;
            case R.id.ll_week:
                Intent week = new Intent(Earning.this, WeeklyEarning.class);
                startActivity(week);
                break;
        }
    }

    private void callApiEarning(String url) {
        alert.showCommonDialog(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                alert.cancelDialog();
                Log.e("<>response earning", "" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.getString("status");
                    Log.e("--status", status);
                    if (status.equals("OK")) {

                        String weekly = obj.getString("earningperweek");
                        // The daily total comes from 'earningsperday', plural, while the other two
                        // keys are singular. A missing key throws and ends in the catch below.
                        String day = obj.getString("earningsperday");
                        String yearly = obj.getString("earningperyear");

                        // Pattern "##.##" keeps at most two decimals, drops trailing zeros and
                        // uses no grouping. For example, 12.5 shows $12.5, 7.456 shows $7.46, 20.0
                        // shows $20, 1234.5 shows $1234.5 and 0.5 shows $.5. A value that is not a
                        // number throws NumberFormatException, which is caught below.
                        tv_week.setText("$"+new DecimalFormat("##.##").format(Double.parseDouble(weekly)));
                        tv_daily.setText("$"+new DecimalFormat("##.##").format(Double.parseDouble(day)));
                        tv_year.setText("$"+new DecimalFormat("##.##").format(Double.parseDouble(yearly)));

                    } else {
                        String message = obj.getString("message");
                        alert.showErrorPopup(Earning.this, "Alert", message);
                    }
                } catch (Exception e) {
                    // Any parse or format failure shows the generic retry popup, and amounts
                    // already set stay on screen.
                    Log.e("earning Excep", "" + e.toString());
                    alert.showErrorPopup(Earning.this, "Error", "Please Try Again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alert.cancelDialog();
                Log.e("<<>>", "" + error.toString());
                // Only a lack of connectivity gets a specific message.
                if (error instanceof NoConnectionError) {
                    alert.showErrorPopup(Earning.this, "Error", "No internet Access, Check your internet connection.");
                } else {
                    alert.showErrorPopup(Earning.this, "Error", "Please Try Again");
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
                params.put("driver_id", auth.getCurrentUser().getUid());

                return params;
            }
        };

        RequestQueue requestQueue = Global.requestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        // One attempt with a 60-second timeout; the POST is not resent on timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
