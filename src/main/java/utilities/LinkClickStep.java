package utilities;

import android.webkit.WebView;

/**
 * Waits for the portal's main page, then clicks the schedule link on the UI thread.
 */
class LinkClickStep implements Runnable {
	final LoginPageClient client;
	private final WebView view;

	LinkClickStep(LoginPageClient client, WebView view) {
		this.client = client;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		client.auth.activity.runOnUiThread(new LinkClickTask(this, view));
	}
}
