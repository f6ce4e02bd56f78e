/*
 * Recenters the map camera on the last GPS fix when clicked. It keeps the current zoom but sets
 * bearing and tilt to zero, so the view faces north and is seen from straight above.
 */
package com.brateren;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

class LocateClickListener implements View.OnClickListener {
    final Map map;

    LocateClickListener(Map _map) {
        map = _map;
    }

    @Override
    public void onClick(View arg0) {
        // Any exception thrown in this block is caught and ignored, and the camera simply does not
        // move.
        try {
            Location location = map.gpsProvider.getLastLocation();
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition cameraPosition = CameraPosition.builder(map.googleMap.getCameraPosition()).target(currentLatLng).bearing(0.0f).tilt(0.0f).build();
            map.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        catch (Exception e) {}
    }
}
