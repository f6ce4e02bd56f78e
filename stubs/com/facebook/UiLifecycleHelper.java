// Stand-in for the Facebook SDK 3's UiLifecycleHelper: while resumed, its callback hears of active-session changes.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (callback != null && !Session.activeSessionCallbacks.contains(callback))
            Session.activeSessionCallbacks.add(callback);
    }

    public void onPause() {
        Session.activeSessionCallbacks.remove(callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        onPause();
    }
}
