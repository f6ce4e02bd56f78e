/*
 * Background loop that starts a shuttle load task every 15 seconds while the estimator's running
 * flag is set, then clears the ETA text on the UI thread.
 */
package app.route;

import com.brateren.ServerCommand;

class EstimatePollThread extends Thread
{
	final ShuttleEstimator estimator;

	EstimatePollThread(ShuttleEstimator estimator) 
	{
		this.estimator = estimator;
	}

	@Override
    public void run()
    {
	    try
	    {
	    	while(estimator.running)
	    	{
	    		new ShuttleLoadTask(this.estimator).execute(ServerCommand.GetShuttle);
	    		Thread.sleep(15 * 1000);
	    	}
	    	estimator.activity.runOnUiThread(new ClearEstimateRunnable(this));
	    }
	    catch (InterruptedException e){}
    }
}
