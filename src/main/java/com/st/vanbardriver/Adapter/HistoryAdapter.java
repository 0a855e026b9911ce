/*
 * Adapter for completed rides that keeps DailyEarningAdapter's list handling but uses its own row
 * layout and keys. It reads "first_name", "booking_time" and "total_cost", which differ from the
 * parent's "bookingtime" and "totalFare", so the two adapters expect differently shaped maps. Both
 * pickup and destination are geocoded for every row.
 */
package com.st.vanbardriver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.st.vanbardriver.GPSData.GPSService;
import com.st.vanbardriver.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row a completed ride: the rider's first name, booking time, fare, pickup and destination.
 */
public class HistoryAdapter extends DailyEarningAdapter {

    public HistoryAdapter(Context context, ArrayList<HashMap<String, String>> arr_list) {
        super(context, arr_list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        }
        // context and list are the fields inherited from DailyEarningAdapter.
        HashMap<String, String> ride = list.get(position);
        // One GPSService serves both address lookups of the row; a missing or non-numeric
        // coordinate makes parseDouble throw.
        GPSService gps = new GPSService(context);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(ride.get("first_name"));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(ride.get("booking_time"));
        ((TextView) convertView.findViewById(R.id.tv_fare)).setText("$" + ride.get("total_cost"));
        ((TextView) convertView.findViewById(R.id.tv_source)).setText(gps.getLocationAddress(
                Double.parseDouble(ride.get("source_lat")), Double.parseDouble(ride.get("source_long"))));
        ((TextView) convertView.findViewById(R.id.tv_destination)).setText(gps.getLocationAddress(
                Double.parseDouble(ride.get("destination_lat")), Double.parseDouble(ride.get("destination_long"))));
        return convertView;
    }
}
