package services;

import android.widget.Toast;

import com.brateren.biu.R;

/**
 * Posted by DetectCurrentActivity on the main thread when a tick turned the path recorder off.
 */
class RecordingStoppedRunnable implements Runnable {
    final DetectCurrentActivity service;

    RecordingStoppedRunnable(DetectCurrentActivity service) {
        this.service = service;
    }

    @Override
    public void run() {
        Toast.makeText(service.getApplicationContext(), service.getResources().getString(R.string.auto_recording_stopped), Toast.LENGTH_LONG).show();
    }
}
