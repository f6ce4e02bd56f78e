/*
 * Records a walked path through the Play services location client. onCreate checks Play services
 * and connects; onConnected then asks for high-accuracy updates and starts the shared
 * PathRecorder, and each non-null location is added to it. The btnStartRequest button starts or
 * stops recording by its label, and onDestroy disconnects the client.
 */
package com.brateren;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.brateren.biu.R;

public class NewRecord extends Activity implements
        com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks, com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener,
		com.google.android.gms.location.LocationListener {

	/**
	 * Static reference to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static Activity currentActivity;
	private com.google.android.gms.location.LocationClient locationClient;
	private LocationRequest locationRequest;
	private PathRecorder tracker;

	/**
	 * Result code SUCCESS means Play services is available, and only then is a location client created
	 * and connected. The tracker is fetched either way.
	 */
	public void connectToPlayServices() {
		// Check that Google Play services is available
		int resultCode = com.google.android.gms.common.GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode == ConnectionResult.SUCCESS) {
			// This activity is the connection, failure and location listener.
			locationClient = new com.google.android.gms.location.LocationClient(this, this, this);
			locationClient.connect();
		} else {
			Toast.makeText(this, "Google Play Service Error " + resultCode,
					Toast.LENGTH_LONG).show();
		}
		tracker = PathRecorder.getInstance();
	}

	@Override
	public void onLocationChanged(Location location) {

		if (location != null) {
			tracker.addLocation(location);
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Recording begins as soon as the client connects, without a button press.
		requestLocationUpdates();
	}

	@Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
		// ignore
	}

	@Override
	public void onDisconnected() {
		// ignore
	}

	public void buttonClicked(View v) {

		if (v.getId() == R.id.btnStartRequest) {
			// Ignored until the client exists and is connected; the label "Start" starts updates
			// and any other label stops them.
			if (locationClient != null && locationClient.isConnected()) {
				CharSequence text = ((Button) v).getText();

				if (text.equals("Start"))
					requestLocationUpdates();
				else
					stop();
			}
		}
	}

	public void requestLocationUpdates() {
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// The interval is in milliseconds, so 1 asks for updates as often as the provider delivers
		// them.
		locationRequest.setInterval(Long.parseLong("1"));
		locationClient.requestLocationUpdates(locationRequest, this);
		tracker.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_record);
		currentActivity = this;
		connectToPlayServices();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null)
			locationClient.disconnect();
		currentActivity = null;
	}

	/**
	 * Needs a created client; it removes this listener and stops the recorder.
	 */
	public void stop() {
		locationClient.removeLocationUpdates(this);
		tracker.stop();
	}
}
