package services;

import android.widget.Toast;

import com.brateren.biu.R;

/**
 * Posted by DetectCurrentActivity on the main thread when walking starts the path recorder.
 */
class RecordingStartedRunnable implements Runnable {
    final DetectCurrentActivity service;

    RecordingStartedRunnable(DetectCurrentActivity service) {
        this.service = service;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.auto_recording_started), Toast.LENGTH_LONG).show();
    }
}
