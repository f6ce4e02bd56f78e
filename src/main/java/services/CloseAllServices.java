package services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import utilities.AppHelper;

public class CloseAllServices extends Service {
    Handler handler;

    /**
     * post method onto a handler
     */
    private void postToHandler(Runnable r) {
        handler.post(r);
    }

    public CloseAllServices() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created here, on the main thread that runs onStartCommand, so posted runnables run
        // there. It must exist before postToHandler is called.
        handler = new Handler();
        Intent dirIntent = new Intent(this, DetectCurrentActivity.class);
        stopService(dirIntent);
        dirIntent = new Intent(this, SilentRecording.class);
        stopService(dirIntent);
        // The notice is posted only for logged-in users; the services are stopped either way.
        if (AppHelper.isUserLoggedIn(getApplicationContext()))
            postToHandler(new ServicesClosedRunnable(this));
        return super.onStartCommand(intent, flags, startId);
    }
}
