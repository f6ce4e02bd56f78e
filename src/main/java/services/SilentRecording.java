package services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Started by MappingService when within range of the target, and stopped by CloseAllServices.
 */
public class SilentRecording extends Service implements
        com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks,
        com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener {

    com.google.android.gms.location.ActivityRecognitionClient locationClient;

    public SilentRecording() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        locationClient = new com.google.android.gms.location.ActivityRecognitionClient(context, this, this);

        locationClient.connect();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnected(Bundle dataBundle) {

        // Set the update interval to 10 seconds
        long dirLocationUpdateInterval = 10000L;
        // Create a PendingIntent that Location Services uses to send activity recognition updates back to this app.
        Intent dirIntent = new Intent(this, DetectCurrentActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent to
        // DetectCurrentActivity on every call instead of creating another one.
        PendingIntent mCurrentIntent =
                PendingIntent.getService(this, 0, dirIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        locationClient.requestActivityUpdates(
                dirLocationUpdateInterval,
                mCurrentIntent);
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {

    }

    @Override
    public void onDisconnected() {

    }
}
