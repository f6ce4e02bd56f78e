// Stand-in for Play services' ActivityRecognitionClient: connects; no sensor sends results.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class ActivityRecognitionClient implements GooglePlayServicesClient {
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    public ActivityRecognitionClient(Context context, ConnectionCallbacks callbacks,
            OnConnectionFailedListener failedListener) {
        this.callbacks = callbacks;
    }

    /** Connects at once; onConnected follows on the main thread, as with the real client. */
    @Override
    public void connect() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (connected)
                    callbacks.onConnected(null);
            }
        });
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /** No sensor here: nothing is sent. Results are intents with ActivityRecognitionResult's extras. */
    public void requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
    }
}
