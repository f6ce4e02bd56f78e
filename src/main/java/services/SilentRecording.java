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
        com.google.android.gms.common.c_2,
        com.google.android.gms.common.d_2 {

    com.google.android.gms.location.a_2 locationClient;

    public SilentRecording() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        locationClient = new com.google.android.gms.location.a_2(context, this, this);

        locationClient.a();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void a(Bundle dataBundle) {

        // Set the update interval to 10 seconds
        long dirLocationUpdateInterval = 10000L;
        // Create a PendingIntent that Location Services uses to send activity recognition updates back to this app.
        Intent dirIntent = new Intent(this, DetectCurrentActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent to
        // DetectCurrentActivity on every call instead of creating another one.
        PendingIntent mCurrentIntent =
                PendingIntent.getService(this, 0, dirIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        locationClient.a(
                dirLocationUpdateInterval,
                mCurrentIntent);
    }

    @Override
    public void a(com.google.android.gms.common.a_2 connectionResult) {

    }

    @Override
    public void b() {

    }
}
