/*
 * Moves one shuttle marker in a straight line from startLatLng to toPosition over duration
 * milliseconds. It does this by re-posting itself on a Handler, about every 16 ms, until the
 * interpolated fraction reaches 1. It then hands the stop to the ArrivalListener.
 * RouteMapManager.animateToStop builds it and posts the first frame.
 */
package utilities;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import listeners.ArrivalListener;
import app.route.ShuttleStopMarker;

class MarkerAnimator implements Runnable {
    final RouteMapManager routeManager;
    private final long startTime;
    private final Interpolator interpolator;
    private final long duration;
    private final LatLng toPosition;
    private final LatLng startLatLng;
    private final Marker marker;
    private final Handler handler;
    private final ArrivalListener callback;
    private final ShuttleStopMarker step;

    MarkerAnimator(RouteMapManager routeManager, long start, Interpolator interpolator, long duration, LatLng toPosition, LatLng startLatLng, Marker marker, Handler handler, ArrivalListener callback, ShuttleStopMarker step){
        this.routeManager = routeManager;
        this.startTime = start;
        this.interpolator = interpolator;
        this.duration = duration;
        this.toPosition = toPosition;
        this.startLatLng = startLatLng;
        this.marker = marker;
        this.handler = handler;
        this.callback = callback;
        this.step = step;
    }

    @Override
    public void run() {
        try{
            long elapsed = SystemClock.uptimeMillis() - this.startTime;
            // t is elapsed time over duration, passed through the interpolator. With the linear
            // one from animateToStop, 500 ms into a 2000 ms leg gives t 0.25, so the marker sits a
            // quarter of the way from start to target.
            float t = this.interpolator.getInterpolation((float) elapsed / (float) this.duration);
            double lng = t * this.toPosition.longitude + (1 - t) * this.startLatLng.longitude;
            double lat = t * this.toPosition.latitude + (1 - t) * this.startLatLng.latitude;
            this.marker.setPosition(new LatLng(lat, lng));

            if (t < 1.0) {
                // Post again 16ms later.
                this.handler.postDelayed(MarkerAnimator.this, 16);
            } else {
                this.callback.onArrivalDue(this.step);
            }
        }
        catch (Exception ex){
            return;
        }
    }
}
