/*
 * Stand-in for the Mapbox Maps SDK (see Mapbox).
 */
package com.mapbox.mapboxsdk.camera;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
