package app.route;

import com.brateren.ServerCommand;

class EstimatePollThread extends Thread
{
	final ShuttleEstimator screen;

	EstimatePollThread(ShuttleEstimator estimator) 
	{
		screen = estimator;
	}

	@Override
    public void run()
    {
	    try
	    {
	    	// Requests shuttle data every 15 s while running. Once running turns false the ETA
	    	// text is cleared, but an interrupt skips that.
	    	while(screen.running)
	    	{
	    		new ShuttleLoadTask(this.screen).execute(ServerCommand.GetShuttle);
	    		Thread.sleep(15 * 1000);
	    	}
	    	screen.activity.runOnUiThread(new ClearEstimateRunnable(this));
	    }
	    catch (InterruptedException e){}
    }
}
