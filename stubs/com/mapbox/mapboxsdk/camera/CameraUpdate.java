/*
 * Stand-in for the Mapbox Maps SDK (see Mapbox): a move of the camera.
 */
package com.mapbox.mapboxsdk.camera;

public class CameraUpdate {
    private final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
