/*
 * Waits for a delay chosen from the travel mode or the marker's current segment, then posts one
 * task to the UI thread. That task is RouteUpdateTask to move the marker on, or RouteRemoveTask
 * once the marker is at the last stop. setArguments must be called before start(), because run()
 * reads both fields.
 */
package app.route;

import listeners.ArrivalListener;
import utilities.AppHelper;

class DelayedUpdateThread extends Thread {
    ArrivalListener listener;
    ShuttleStopMarker marker;
    final ShuttleEstimator owner;

    DelayedUpdateThread(ShuttleEstimator owner) {
        this.owner = owner;
    }

    public void setArguments(ArrivalListener listener, ShuttleStopMarker marker) {
        this.listener = listener;
        this.marker = marker;
    }

    @Override
    public void run() {
        try {
            int delay;
            if (AppHelper.getTravelMode() == 2) {
                delay = 10000;
            } else {
                // The delay is keyed on the index of the segment at the marker's point. For
                // example, index 7 waits 13000 ms, index 4 waits 2000 ms, and any unlisted index
                // waits 8000 ms.
                int i = owner.segments.get(marker.getPointIndex()).getIndex();
                if (i == 7 || i == 8 || i == 10 || i == 11) {
                    delay = 13000;
                } else if (i == 13 || i == 4) {
                    delay = 2000;
                } else {
                    delay = 8000;
                }
            }
            // An interrupt only cuts the wait short; the update below still runs.
            sleep(delay);
        } catch (InterruptedException e) {
        }
        // With stopCount 5, point index 3 moves on, while index 4 removes the marker.
        if (marker.getPointIndex() + 1 < owner.stopCount) {
            owner.activity.runOnUiThread(new RouteUpdateTask(this));
        } else {
            owner.activity.runOnUiThread(new RouteRemoveTask(this));
        }
    }
}
