package gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import utilities.LocationCallback;

/**
 * Hands the fixes of Android's LocationManager to its callbacks and keeps the last one.
 */
public class GpsProvider implements LocationListener {

	private final List<LocationCallback> listeners = new ArrayList<LocationCallback>();
	private LocationManager locationManager;
	private Location lastLocation;

	public void addListener(LocationCallback listener) {
		listeners.add(listener);
	}

	public void removeListener(LocationCallback listener) {
		listeners.remove(listener);
	}

	/**
	 * Requests GPS fixes every intervalSeconds; with useNetwork the network provider's fixes too.
	 */
	public void start(Context context, int intervalSeconds, boolean useNetwork) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lastLocation == null)
			lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalSeconds * 1000L, 0, this);
		if (useNetwork && locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null)
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalSeconds * 1000L, 0, this);
	}

	public void stop() {
		if (locationManager != null)
			locationManager.removeUpdates(this);
		locationManager = null;
	}

	public boolean isRunning() {
		return locationManager != null;
	}

	/**
	 * The last fix received, or null before the first one.
	 */
	public Location getLastLocation() {
		return lastLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		lastLocation = location;
		for (LocationCallback listener : new ArrayList<LocationCallback>(listeners))
			listener.onLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
