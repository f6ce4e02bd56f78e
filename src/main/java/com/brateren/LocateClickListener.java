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
        // Centers the camera on the last location. Any exception, such as a NullPointerException
        // from a null location, is swallowed and the click does nothing.
        try {
            Location location = map.gpsProvider.getLastLocation();
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition cameraPosition = CameraPosition.a(map.googleMap.b()).a(currentLatLng).c(0.0f).b(0.0f).a();
            map.googleMap.b(com.google.android.gms.maps.b_2.a(cameraPosition));
        }
        catch (Exception e) {}
    }
}
