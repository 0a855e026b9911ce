/*
 * Driver home menu: four entries each start their screen on top of this one, and a request panel
 * appears only when Global.noticheck is "true". The pickup address is geocoded from
 * FirebaseDataReceiver.source_lat and source_long through GPSService, which yields an empty line
 * when no address is known. Accepting clears the flag, hides the panel and opens StartRide. The
 * flag is read only in onCreate, so a request that arrives while this screen is open shows the
 * next time HomeScreen is created.
 */
package com.st.vanbardriver.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.st.vanbardriver.GPSData.GPSService;
import com.st.vanbardriver.HistoryMap.Earning;
import com.st.vanbardriver.HistoryMap.HistoryList;
import com.st.vanbardriver.R;
import com.st.vanbardriver.RideClasses.StartRide;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.service.FirebaseDataReceiver;

/**
 * The driver's home: earnings, ride history, profile and help, and the ride request that
 * FirebaseDataReceiver received (Global.noticheck "true") with its pickup address.
 */
public class HomeScreen extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        for (int id : new int[]{R.id.tv_earning, R.id.tv_history, R.id.tv_profile, R.id.tv_help, R.id.btn_accept}) {
            findViewById(id).setOnClickListener(this);
        }
        // When the flag is "true", source_lat and source_long must hold numeric strings;
        // Double.parseDouble throws on null or on any other text.
        if (Global.noticheck.equals("true")) {
            findViewById(R.id.ll_request).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_pickup)).setText(new GPSService(this).getLocationAddress(
                    Double.parseDouble(FirebaseDataReceiver.source_lat), Double.parseDouble(FirebaseDataReceiver.source_long)));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_earning:
                startActivity(new Intent(this, Earning.class));
                break;
            case R.id.tv_history:
                startActivity(new Intent(this, HistoryList.class));
                break;
            case R.id.tv_profile:
                startActivity(new Intent(this, EditProfile.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(this, HelpScreen.class));
                break;
            case R.id.btn_accept:
                // The flag is reset before leaving so the panel stays hidden when HomeScreen is
                // created again, for example by EditProfile's CLEAR_TOP return.
                Global.noticheck = "false";
                findViewById(R.id.ll_request).setVisibility(View.GONE);
                startActivity(new Intent(this, StartRide.class));
                break;
        }
    }
}
