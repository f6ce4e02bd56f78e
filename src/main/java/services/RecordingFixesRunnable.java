package services;

import com.brateren.PathRecorder;

import gps.GpsProvider;

/**
 * Posted by DetectCurrentActivity on the main thread: starts GPS fixes for the recorder that
 * walking started, and stops them once a tick turned the recorder off.
 */
class RecordingFixesRunnable implements Runnable {
    final DetectCurrentActivity service;

    RecordingFixesRunnable(DetectCurrentActivity service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (PathRecorder.getInstance().isActive()) {
            if (DetectCurrentActivity.fixes == null) {
                DetectCurrentActivity.fixes = new GpsProvider();
                DetectCurrentActivity.fixes.addListener(service);
                DetectCurrentActivity.fixes.start(service.getApplicationContext(), 1, false);
            }
        } else if (DetectCurrentActivity.fixes != null) {
            DetectCurrentActivity.fixes.stop();
            DetectCurrentActivity.fixes = null;
        }
    }
}
