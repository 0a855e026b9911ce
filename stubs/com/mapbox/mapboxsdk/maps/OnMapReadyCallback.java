/*
 * Stand-in for the Mapbox Maps SDK (see Mapbox).
 */
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
