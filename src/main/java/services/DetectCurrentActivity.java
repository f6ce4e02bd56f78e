package services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.brateren.PathRecorder;

import gps.GpsProvider;

import utilities.AppHelper;
import utilities.LocationCallback;

public class DetectCurrentActivity extends IntentService implements LocationCallback {

    /**
     * Built when the service is created on the main thread, so runnables posted from
     * onHandleIntent's worker thread run on the main thread.
     */
    Handler handler = new Handler();

    /**
     * post method onto a handler
     */
    private void postToHandler(Runnable r) {
        handler.post(r);
    }

    /**
     * The GPS fixes of the recorder that walking started. Static, as each intent may reach a new
     * instance of this service.
     */
    static GpsProvider fixes;

    @Override
    public void onLocation(Location loc) {
        PathRecorder.getInstance().addLocation(loc);
    }

    public DetectCurrentActivity(String name) {
        super(name);
    }

    /**
     * The platform instantiates services through the no-argument constructor.
     */
    public DetectCurrentActivity() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result =
                    ActivityRecognitionResult.extractResult(intent);
            DetectedActivity mostProbableActivity = result.getMostProbableActivity();

            // Below 20 the recorder is ticked whatever its state; at 20 or above, the detected
            // type decides.
            if (mostProbableActivity.getConfidence() >= 20) {
                int activityType = mostProbableActivity.getType();

                // ON_FOOT starts recording only if it is not already active. Any other type ticks
                // an active recorder.
                switch (activityType) {
                    case DetectedActivity.ON_FOOT:
                        PathRecorder recorder = PathRecorder.getInstance();
                        if (!recorder.isActive()) {
                            recorder.start();
                            postToHandler(new RecordingFixesRunnable(this));
                            if (AppHelper.isUserLoggedIn(getApplicationContext()))
                                postToHandler(new RecordingStartedRunnable(this));
                        }
                        break;
                    default:
                        recorder = PathRecorder.getInstance();
                        if (recorder.isActive()) {
                            recorder.onTick();
                            // The stopped notice is posted only when this tick turned an active
                            // recorder inactive.
                            if (!recorder.isActive()) {
                                postToHandler(new RecordingFixesRunnable(this));
                                if (AppHelper.isUserLoggedIn(getApplicationContext()))
                                    postToHandler(new RecordingStoppedRunnable(this));
                            }
                        }
                        break;
                }

            } else {
                PathRecorder recorder = PathRecorder.getInstance();

                recorder.onTick();
                if (!recorder.isActive())
                    postToHandler(new RecordingFixesRunnable(this));
            }
        }
    }
}
