/*
 * Shows the signed-in driver's rides in ride_state 5, read from the Firebase Realtime Database.
 * onCreate binds the views and calls callHistory. callHistory reads BookRide once, keeps the rides
 * whose driver_id matches the id stored in SharedPref, and copies each kept ride into a string map
 * in rides. For each kept ride, callRider reads that rider's TableUser record once, adds
 * first_name to the same map, and attaches a fresh HistoryAdapter over the whole rides list, so
 * the list fills in as rider replies arrive. The back button finishes the activity.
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


    /**
     * Scratch reference to the map being built; each matching ride gets a new map, and that same
     * object is handed to callRider.
     */
    private HashMap<String, String> ride = null;
    /**
     * Backing list for HistoryAdapter; rows are appended in callHistory and later changed in place
     * by callRider.
     */
    ArrayList<HashMap<String, String>> rides = new ArrayList<HashMap<String, String>>();


    /**
     * Holds the TableUser reference of the most recently matched ride; each ride's own reference
     * is also passed straight to callRider.
     */
    DatabaseReference riderRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);

        // Binding must come before callHistory and setOnClickListener, because both rely on the
        // bound fields being set.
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

    /**
     * Runs one read of BookRide filtered by ride_state, builds rides from the matches, and starts
     * one rider lookup per match.
     */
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
                    // A child with no driver_id makes driver_id null, so equals throws. The empty
                    // catch then skips that child, and any other failure in the same way, and the
                    // loop continues.
                    try {

                        Object driver_id = dataSnapshot.child(val).child("driver_id").getValue();

                        // Only rides assigned to the id stored for this user in SharedPref are
                        // kept.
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

                            riderRef = FirebaseDatabase.getInstance().getReference().child("/node-client/TableUser/" + rider_id);


                            Log.e("==ride_id===", ride_id);
                            Log.e("==source_long===", "" + source_long);
                            Log.e("==source_lat===", "" + source_lat);
                            Log.e("==rider_id===", "" + rider_id);
                            Log.e("==booking_time===", "" + booking_time);
                            Log.e("==vehicle_type===", "" + vehicle_type);
                            Log.e("==destination_lat===", "" + destination_lat);
                            Log.e("==destination_long===", "" + destination_long);
                            Log.e("==total_cost===", "" + total_cost);

                            // Every value is prefixed with an empty string, so a missing field is
                            // stored as the text "null" rather than as a null entry.
                            ride = new HashMap<String, String>();
                            ride.put("source_lat", "" + source_lat);
                            ride.put("source_long", "" + source_long);
                            ride.put("destination_lat", "" + destination_lat);
                            ride.put("destination_long", "" + destination_long);
                            ride.put("vehicle_type", "" + vehicle_type);
                            ride.put("booking_time", "" + booking_time);
                            ride.put("total_cost", "" + total_cost);

                            rides.add(ride);

                            Log.e("---Size", "" + rides.size());
                            // The lookup runs asynchronously and fills in this same map object, so
                            // first_name appears at whatever position the reversal below leaves
                            // the ride.
                            callRider(riderRef, ride);
                        }
                    } catch (Exception ex) {
                    }
                }
                // Newest first
                Collections.reverse(rides);

            }

            // A cancelled or denied ride query leaves rides empty, and no adapter is set.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Reads one rider record once and merges its first_name into the given ride map; a missing
     * name is stored as the text "null".
     */
    private void callRider(DatabaseReference riderRef, final HashMap<String, String> ride) {
        riderRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e("----datasnapshot", "" + dataSnapshot.getValue());


                // The cast expects first_name to be a string value; an absent name yields null.
                String first_name = (String) dataSnapshot.child("first_name").getValue();


                Log.e("===firstname", "" + first_name);

                ride.put("first_name", "" + first_name);

                // A new adapter is built for each reply. With three matched rides the list is set
                // three times, and the last reply shows every first name delivered by then.
                HistoryAdapter adapter = new HistoryAdapter(HistoryList.this, rides);
                history_list.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("===databaseError=", "" + databaseError);
            }
        });

    }


}
