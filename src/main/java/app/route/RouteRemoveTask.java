/*
 * Runs on the UI thread to take the marker off the map and drop its shuttle id from the owner's
 * arrivals.
 */
package app.route;

class RouteRemoveTask implements Runnable {
    final DelayedUpdateThread thread;

    RouteRemoveTask(DelayedUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.marker.removeMarker();
        thread.owner.arrivals.remove(Integer.valueOf(thread.marker.getShuttleId()));
    }
}
