/*
 * Receipt shown after a ride is completed. It reads the distance, fare and tax strings that
 * StartRide stored in Global. It turns the current GPS position and the pickup coordinates from
 * FirebaseDataReceiver into addresses, and shows fare, tax and their sum. getCountryCode
 * reverse-geocodes the current position to a country. The done button sends the driver to
 * HomeScreen in a fresh task.
 */
package com.st.vanbardriver.RideClasses;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.st.vanbardriver.Activities.HomeScreen;
import com.st.vanbardriver.GPSData.GPSService;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.AlertMessage;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.TypefaceTextView;
import com.st.vanbardriver.service.FirebaseDataReceiver;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class FareScreen extends Activity implements View.OnClickListener{

    @Bind(R.id.btn_done)
    TypefaceTextView btn_done;
    @Bind(R.id.tv_fare)
    TypefaceTextView tv_fare;
    @Bind(R.id.tv_distance)
    TypefaceTextView tv_distance;
    @Bind(R.id.tv_source)
    TypefaceTextView tv_source;
    @Bind(R.id.tv_destination)
    TypefaceTextView tv_destination;
    @Bind(R.id.tv_tripfare)
    TypefaceTextView tv_tripfare;
    @Bind(R.id.tv_hst)
    TypefaceTextView tv_hst;
    @Bind(R.id.tv_total_fare)
    TypefaceTextView tv_total_fare;

    /**
     * Created in onCreate and asked for a fix before any latitude or longitude is read.
     */
    GPSService mGPSService;
    /**
     * Set to IN, US or CA by getCountryCode; stays null for any other country or a failed lookup.
     */
    String country_code;
    AlertMessage alert = new AlertMessage();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_screen);
        ButterKnife.bind(this);
        btn_done.setOnClickListener(this);
        mGPSService = new GPSService(this);
        // Gets a location first so getCountryCode and the destination address below read a current
        // position.
        mGPSService.getLocation();
        getCountryCode();

        tv_distance.setText(Global.finalDist);
        tv_destination.setText(mGPSService.getLocationAddress(mGPSService.getLatitude(), mGPSService.getLongitude()));
        // Pickup coordinates arrive as strings; Double.parseDouble throws if either is null or not
        // a number, which stops onCreate.
        tv_source.setText(mGPSService.getLocationAddress(Double.parseDouble(FirebaseDataReceiver.source_lat), Double.parseDouble(FirebaseDataReceiver.source_long)));

        // Fare and trip fare show the same value; both come straight from the server reply stored
        // by StartRide.
        tv_fare.setText("$"+Global.finalFare);
        tv_tripfare.setText("$"+Global.finalFare);
        tv_hst.setText("$"+Global.tax);
        // Sums as doubles and formats with "##.##", which keeps at most two decimals and drops
        // trailing zeros: 12.5 + 1.63 shows as $14.13, while 10 + 1.3 shows as $11.3.
        double fare = Double.parseDouble(Global.finalFare) + Double.parseDouble(Global.tax);
        DecimalFormat df1 = new DecimalFormat("##.##");
        String finalPrice = df1.format(fare);
        tv_total_fare.setText("$"+finalPrice);
    }

    /**
     * Asks Geocoder for one address at the current position and maps its country name, ignoring
     * case, to a two-letter code; any exception is logged and swallowed, leaving country_code as
     * it was.
     */
    private void getCountryCode() {
        try {
            Geocoder geo = new Geocoder(getApplicationContext(), Locale.getDefault());
            List<Address> addresses = geo.getFromLocation(mGPSService.getLatitude(), mGPSService.getLongitude(),1);
            // An empty list means no address is known for this position; only the log records it.
            if (addresses.isEmpty()) {
                Log.e("country code ", "Waiting for Location");
            }
            else {
                if (addresses.size() > 0) {
                    String coun_Name =  addresses.get(0).getCountryName();
                    Log.e("country Name", ""+coun_Name);

                    if(coun_Name.equalsIgnoreCase("india")){
                        country_code = "IN";
                    } else if(coun_Name.equalsIgnoreCase("United States")) {
                        country_code = "US";
                    } else if(coun_Name.equalsIgnoreCase("Canada")) {
                        country_code = "CA";
                    } else {
                        // Any other country name leaves country_code unset and only shows a toast.
                        Toast.makeText(getApplicationContext(), "Pleas enable your device location", Toast.LENGTH_LONG).show();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("excep country", "get country  name");
        }
    }

    /**
     * Empty so Back does nothing; the receipt is left through done.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
       // Only btn_done is given this listener, so the switch has a single case.
       switch(view.getId()){
           case R.id.btn_done:
               Intent home = new Intent(this, HomeScreen.class);
               // Clears the task, so HomeScreen is left as its only activity.
               home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               startActivity(home);
               finish();
       }
    }
}
