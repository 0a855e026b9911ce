/*
 * Feeds a list of vehicle-type maps into a list view, one row per map showing the 'type_name' text
 * and the 'image_name' picture, and lets the driver pick at most one row. The picked row is kept
 * as its position, written as a string, in the shared Global.driverVeh. Each bind shows a row's
 * check mark only when that string equals the row's position. A tap toggles the value and calls
 * notifyDataSetChanged, so every visible row is redrawn against it.
 */
package com.st.vanbardriver.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.Global;
import com.st.vanbardriver.Utils.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class VehicleAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> list;

    public VehicleAdapter(Context context, ArrayList<HashMap<String, String>> arr_list) {
        this.context = context;
        this.list = arr_list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are inflated once and then recycled. The ViewHolder stored as the view's tag saves
        // repeated findViewById calls when a recycled row is rebound.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_vehicle, null);
            holder = new ViewHolder();

            holder.tv_vehicleName = convertView.findViewById(R.id.tv_vehicleName);
            holder.iv_vehicleImage = convertView.findViewById(R.id.iv_vehicleImage);
            holder.iv_check = convertView.findViewById(R.id.iv_check);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        // Any exception while binding is printed, and the row is returned with whatever was set
        // before the failure.
        try {
            String type = list.get(position).get("type_name");
            String img = list.get(position).get("image_name");

            holder.tv_vehicleName.setText(type);
            Picasso.with(context).load(img).into(holder.iv_vehicleImage);
            holder.iv_check.setVisibility(Global.driverVeh.equals("" + position) ? View.VISIBLE : View.GONE);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(holder);
                    String type = list.get(position).get("type_name");

                    // Toggle rule: with nothing picked, a tap on row 2 sets driverVeh to "2" and
                    // shows its mark. A second tap on row 2 finds the mark visible, hides it and
                    // clears driverVeh. A tap on row 3 while row 2 is picked stores "3", and the
                    // redraw hides row 2's mark.
                    Global.driverVeh = "" + (position);

                    if (view.findViewById(R.id.iv_check).getVisibility() == View.VISIBLE) {
                        view.findViewById(R.id.iv_check).setVisibility(View.GONE);
                        Global.driverVeh = "";
                        Log.e("--VISIBLE", "VISIBLE");
                    } else {
                        view.findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
                        Log.e("--INVISIBLE", "INVISIBLE");
                    }
                    notifyDataSetChanged();

                    Log.e("==driveVeh", Global.driverVeh);
                    Log.e("--type", type);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_vehicleImage, iv_check;
        TypefaceTextView tv_vehicleName;

    }
}
