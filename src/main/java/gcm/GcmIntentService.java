package gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.brateren.Intro;
import com.brateren.Map;
import com.brateren.biu.R;

import utilities.DialogLauncher;

/**
 * 
 * This {@code IntentService} does the actual handling of the GCM message: it
 * either shows the shared location on the open map or posts a notification.
 */
public class GcmIntentService extends IntentService {
	private NotificationManager notificationManager;
	private String contentTitle;

	public GcmIntentService() {
		super("gcm");
	}

	/**
	 * Tapping opens Intro with the sender data: tickerText goes in as Point_Id, message as
	 * user_name and contentTitle as user_id.
	 */
	private void showNotification(String message, String tickerText) {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, Intro.class);
		intent.putExtra("share_location", true);
		intent.putExtra("Point_Id", tickerText);
		intent.putExtra("user_name", message);
		intent.putExtra("user_id", contentTitle);
		
		// FLAG_CANCEL_CURRENT drops any earlier pending intent, so the extras always come from the
		// latest share.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		String text = message + " " + getApplicationContext().getResources().getString(R.string.share_location_with_you);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("CampusGuide")
				.setStyle(
						new NotificationCompat.BigTextStyle().bigText(text))
				.setContentText(text).setAutoCancel(true);

		mBuilder.setContentIntent(pendingIntent);
		// The fixed id 1 makes each share notification replace the previous one.
		notificationManager.notify(1,
				mBuilder.build());

	}

	/**
	 * Relies on the map activity being current, which is why it runs only while Map.isActive.
	 */
	private void showShareNotification(String message, String tickerText,
			String title) {
		DialogLauncher launch = new DialogLauncher(
				(SherlockFragmentActivity) Map.getCurrentActivity());
		launch.showSharedLocation(message, tickerText, title);
	}

	private boolean isMapEnabled() {
		return Map.isActive;
	}
	
	/**
	 * Send errors and deleted messages become notifications. Regular messages appear on the open
	 * map, otherwise as a notification; other types are ignored. The wakeful intent is completed
	 * on every path.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		String message = intent.getExtras().getString("message");
		String tickerText = intent.getExtras().getString("tickerText");
		// Kept in a field because showNotification reads it from there.
		contentTitle = intent.getExtras().getString("contentTitle");

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type; other message types
			 * are ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				showNotification("Send error: " + extras.toString(), tickerText);
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				showNotification("Deleted messages on server: "
						+ extras.toString(), tickerText);
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// Post notification of received message.
				if (isMapEnabled()) {
					showShareNotification(message, tickerText, contentTitle);
				} else {
					showNotification(message, tickerText);
				}
			}
		}
		// Tell the receiver that handling of the intent is done.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
