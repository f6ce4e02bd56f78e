/*
 * Clears the estimator's ETA text; it is posted to the UI thread when polling stops, since views
 * must be changed there.
 */
package app.route;

class ClearEstimateRunnable implements Runnable
{

    final EstimatePollThread thread;

    ClearEstimateRunnable(EstimatePollThread pollThread) {
        thread = pollThread;
    }

    @Override
    public void run()
    {
        this.thread.estimator.etaText.setText("");
    }
    
}
