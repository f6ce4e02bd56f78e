/*
 * Relays each my-location change from the map to every callback in the manager's
 * locationListeners, in the order they were added; startLocationUpdates registers it.
 */
package utilities;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

class LocationForwarder implements GoogleMap.OnMyLocationChangeListener {
    final RouteMapManager routeManager;

    LocationForwarder(RouteMapManager routeManager) {
        this.routeManager = routeManager;
    }

    @Override
    public void onMyLocationChange(Location location) {
        for (LocationCallback listener : routeManager.locationListeners)
            listener.onLocation(location);
    }
}
