/*
 * Runs on the UI thread to have the owner's map manager animate the thread's marker to a stop,
 * reporting to the thread's listener.
 */
package app.route;

class RouteUpdateTask implements Runnable {
    final DelayedUpdateThread thread;

    RouteUpdateTask(DelayedUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.owner.mapManager.animateToStop(thread.marker, thread.listener);
    }
}
