package com.st.vanbardriver.HistoryMap;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.st.vanbardriver.Adapter.HistoryAdapter;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.SharedPref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class HistoryList extends Activity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.history_list)
    ListView history_list;


    private HashMap<String, String> hshRestList = null;
    ArrayList<HashMap<String, String>> ArrLstRestu = new ArrayList<HashMap<String, String>>();


    DatabaseReference reff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);

        ButterKnife.bind(this);
        callHistory();
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void callHistory() {


        Log.e("---reference", "" + FirebaseDatabase.getInstance().getReference());

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("/node-client/BookRide");
        Log.e("---ref", "" + ref);
        // Rides whose ride_state is "5"
        ref.orderByChild("ride_state").startAt("5").endAt("5\\u{f8ff}").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("----datasnapshot", "" + dataSnapshot.getValue());

                Iterable<DataSnapshot> iteratorSnap = dataSnapshot.getChildren();
                Iterator<DataSnapshot> iterator = iteratorSnap.iterator();
                while (iterator.hasNext()) {
                    String val = iterator.next().getKey();
                    try {

                        Object driver_id = dataSnapshot.child(val).child("driver_id").getValue();

                        if (driver_id.equals(SharedPref.get_UserId(HistoryList.this))) {
                            String ride_id = val;
                            Object source_long = dataSnapshot.child(val).child("source_long").getValue();
                            Object source_lat = dataSnapshot.child(val).child("source_lat").getValue();
                            Object rider_id = dataSnapshot.child(val).child("rider_id").getValue();
                            Object booking_time = dataSnapshot.child(val).child("booking_time").getValue();
                            Object vehicle_type = dataSnapshot.child(val).child("vehicle_type").getValue();
                            Object destination_lat = dataSnapshot.child(val).child("destination_lat").getValue();
                            Object destination_long = dataSnapshot.child(val).child("destination_long").getValue();
                            Object total_cost = dataSnapshot.child(val).child("totalFare").getValue();

                            Log.e("---reference", "" + FirebaseDatabase.getInstance().getReference());

                            reff = FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser/" + rider_id);


                            Log.e("==ride_id===", ride_id);
                            Log.e("==source_long===", "" + source_long);
                            Log.e("==source_lat===", "" + source_lat);
                            Log.e("==rider_id===", "" + rider_id);
                            Log.e("==booking_time===", "" + booking_time);
                            Log.e("==vehicle_type===", "" + vehicle_type);
                            Log.e("==destination_lat===", "" + destination_lat);
                            Log.e("==destination_long===", "" + destination_long);
                            Log.e("==total_cost===", "" + total_cost);

                            hshRestList = new HashMap<String, String>();
                            hshRestList.put("source_lat", "" + source_lat);
                            hshRestList.put("source_long", "" + source_long);
                            hshRestList.put("destination_lat", "" + destination_lat);
                            hshRestList.put("destination_long", "" + destination_long);
                            hshRestList.put("vehicle_type", "" + vehicle_type);
                            hshRestList.put("booking_time", "" + booking_time);
                            hshRestList.put("total_cost", "" + total_cost);

                            ArrLstRestu.add(hshRestList);

                            Log.e("---Size", "" + ArrLstRestu.size());
                            callAllUsers(reff, hshRestList);
                        }
                    } catch (Exception ex) {
                    }
                }
                // Newest first
                Collections.reverse(ArrLstRestu);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    private void callAllUsers(DatabaseReference reff, final HashMap<String, String> hshRestList) {
        reff.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("----datasnapshot", "" + dataSnapshot.getValue());


                String first_name = (String) dataSnapshot.child("first_name").getValue();


                Log.e("===firstname", "" + first_name);

                hshRestList.put("first_name", "" + first_name);

                HistoryAdapter adapter = new HistoryAdapter(HistoryList.this, ArrLstRestu);
                history_list.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("===databaseError=", "" + databaseError);
            }
        });

    }


}
