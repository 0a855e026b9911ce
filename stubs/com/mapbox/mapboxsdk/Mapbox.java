/*
 * Stand-in for the Mapbox Maps SDK, a native renderer that the JVM cannot load: it keeps the
 * camera and the my-location setting that the app gives the map, and draws no map.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

public class Mapbox {
    private static final Mapbox INSTANCE = new Mapbox();

    public static Mapbox getInstance(Context context, String accessToken) {
        return INSTANCE;
    }
}
