package utilities;

import android.webkit.WebView;

/**
 * Waits until the link that LinkClickStep clicks has loaded the schedule page, then reads the
 * table on the UI thread.
 */
class ScheduleTableStep implements Runnable {
	final LoginPageClient client;
	private final WebView view;

	ScheduleTableStep(LoginPageClient client, WebView view) {
		this.client = client;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(6000);
		} catch (InterruptedException e) {
		}
		client.auth.activity.runOnUiThread(new ScheduleTableTask(this, view));
	}
}
