// Stand-in for Play services' ActivityRecognitionResult: read from the int extras EXTRA_TYPE and EXTRA_CONFIDENCE of the delivered intent.
package com.google.android.gms.location;

import android.content.Intent;

public class ActivityRecognitionResult {
    public static final String EXTRA_TYPE = "activity_type";
    public static final String EXTRA_CONFIDENCE = "activity_confidence";
    private final DetectedActivity mostProbableActivity;

    public ActivityRecognitionResult(DetectedActivity mostProbableActivity) {
        this.mostProbableActivity = mostProbableActivity;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_TYPE);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        if (!hasResult(intent))
            return null;
        return new ActivityRecognitionResult(new DetectedActivity(intent.getIntExtra(EXTRA_TYPE, DetectedActivity.UNKNOWN),
                intent.getIntExtra(EXTRA_CONFIDENCE, 0)));
    }

    public DetectedActivity getMostProbableActivity() {
        return mostProbableActivity;
    }
}
