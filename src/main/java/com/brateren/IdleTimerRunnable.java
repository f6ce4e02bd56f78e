/*
 * Pauses map tracking for a minute, then posts a drawer shuttle toggle to the UI thread if Map is
 * inactive, and finally resumes tracking. The blocking sleep needs a background thread.
 */
package com.brateren;

class IdleTimerRunnable implements Runnable {
    final Map map;

    IdleTimerRunnable(Map _map) {
        map = _map;
    }

    @Override
    public void run() {
        map.trackingPaused = true;
        try {
            Thread.sleep(60000L);
        }
        catch (InterruptedException e) {}

        if (!Map.isActive) {
            map.runOnUiThread(new DrawerMenuRunnable(this));
        }
        map.trackingPaused = false;
    }
}
