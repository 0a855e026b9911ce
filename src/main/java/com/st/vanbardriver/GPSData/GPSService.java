package com.st.vanbardriver.GPSData;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * The device's position from LocationManager and the address of a position from Geocoder.
 */
public class GPSService {
    private final Context context;
    private Location location;

    public GPSService(Context context) {
        this.context = context;
    }

    /**
     * The last known position of the GPS or, failing that, of the network provider; null when the
     * device has none.
     */
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * The first address line at the position, or "" when Geocoder knows none.
     */
    public String getLocationAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            Log.e("GPSService", "no address", e);
        }
        return "";
    }
}
