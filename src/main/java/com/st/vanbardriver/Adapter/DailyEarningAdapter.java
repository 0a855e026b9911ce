/*
 * List adapter over rides held as maps of string fields, one map a row. Rows reuse recycled views,
 * and each getView geocodes the destination synchronously through GPSService, which shows an empty
 * line when no address is known. HistoryAdapter extends this class and reuses its context, list,
 * count and item lookups.
 */
package com.st.vanbardriver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.st.vanbardriver.GPSData.GPSService;
import com.st.vanbardriver.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row a ride: its fare, booking time and destination address.
 */
public class DailyEarningAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> list;

    public DailyEarningAdapter(Context context, ArrayList<HashMap<String, String>> arr_list) {
        this.context = context;
        this.list = arr_list;
    }

    @Override
    public int getCount() {
        // The count follows the list passed in; changes to it appear after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daily_earning, parent, false);
        }
        // Reads "totalFare", "bookingtime", "destination_lat" and "destination_long"; a missing
        // coordinate makes parseDouble throw. The fare gets a "$" prefix, so "12.5" shows as
        // "$12.5".
        HashMap<String, String> ride = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_fare)).setText("$" + ride.get("totalFare"));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(ride.get("bookingtime"));
        ((TextView) convertView.findViewById(R.id.tv_destination)).setText(new GPSService(context).getLocationAddress(
                Double.parseDouble(ride.get("destination_lat")), Double.parseDouble(ride.get("destination_long"))));
        return convertView;
    }
}
