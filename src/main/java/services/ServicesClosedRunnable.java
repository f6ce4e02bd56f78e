package services;

import android.widget.Toast;

import com.brateren.biu.R;

/**
 * Posted by CloseAllServices on the main thread once the recording services are stopped.
 */
class ServicesClosedRunnable implements Runnable {
    final CloseAllServices service;

    ServicesClosedRunnable(CloseAllServices service) {
        this.service = service;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.auto_recording_stopped), Toast.LENGTH_LONG).show();
    }
}
