package listeners;

import app.route.ShuttleStopMarker;

/**
 * Told when an animated shuttle marker reaches the point it was moving to.
 */
public interface ArrivalListener {

	void onArrivalDue(ShuttleStopMarker marker);
}
