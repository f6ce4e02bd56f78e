/*
 * Opens the app's popup dialogs on the activity it holds, passing each dialog's inputs by writing
 * string-keyed extras onto that activity's intent just before calling show. Most dialogs go
 * through the support fragment manager. Extras stay on the intent after a dialog closes, and a
 * later call with the same key overwrites the earlier value.
 */
package utilities;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.location.Location;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brateren.biu.R;

import objects.InterestPoint;
import popups.ConfirmFragment;
import popups.ErrorDialogWithButton;
import popups.ErrorMessageDialog;
import popups.GpsDisabledDialog;
import popups.InternetDisabledDialog;
import popups.LogoffCallback;
import popups.LogoffDialog;
import popups.NearbyNavigationDialog;
import popups.ShareFriendDialog;
import popups.Show_Interest_Point_Info;
import popups.Show_Shared_Location;

public class DialogLauncher {
	private SherlockFragmentActivity activity;
	private final int locationTimeout = 15000;

	/**
	 * The activity is stored as given and used by every method that does not take its own activity
	 * argument.
	 */
	public DialogLauncher(SherlockFragmentActivity _activity) {
		activity = _activity;

	}

	@SuppressLint("NewApi")
	public void showGpsDisabled() {
		new GpsDisabledDialog().show(activity.getSupportFragmentManager(), "GPS_Disabled");
	}

	@SuppressLint("NewApi")
	public void showNearbyNavigation(Location loc, int type) {
		// This is the platform DialogFragment, not a Sherlock one, so it is shown through the
		// platform fragment manager below.
		DialogFragment df = new NearbyNavigationDialog();

		// A null location throws here, before any extra is written or the dialog is shown.
		// Coordinates are stored as doubles.
		activity.getIntent().putExtra("location_lon", loc.getLongitude());
		activity.getIntent().putExtra("location_lat", loc.getLatitude());
		activity.getIntent().putExtra("type", type);

		df.show(activity.getFragmentManager(), "nearby_navigation");
	}

	public void showError(SherlockFragmentActivity activity, String msg) {
		// Fills in the try-again string resource id as the button label, so callers pass only the
		// message.
		showErrorWithButton(activity, msg, R.string.btn_try_again);
	}

	@SuppressLint("NewApi")
	public void showErrorWithButton(SherlockFragmentActivity activity, String msg, int btnText) {
		// The activity parameter shadows the field, so extras go on the caller's activity rather
		// than the one held by this launcher.
		activity.getIntent().putExtra("Error_Msg", msg);
		// The button text is stored as an int resource id, not resolved text.
		activity.getIntent().putExtra("Error_Msg_Btn", btnText);
		// This uses the same tag as showErrorMessage, so both dialogs register under one fragment
		// tag.
		new ErrorDialogWithButton().show(activity.getSupportFragmentManager(), "Error_Messege");
	}

	@SuppressLint("NewApi")
	public void showLogOffDialog(SherlockFragmentActivity activity, LogoffCallback callback, String logoff, String stay,
			String header) {
		LogoffDialog df = new LogoffDialog();
		df.setCallback(callback);
		this.activity.getIntent().putExtra("logoff", logoff);
		this.activity.getIntent().putExtra("stay", stay);
		this.activity.getIntent().putExtra("header", header);
		df.show(activity.getSupportFragmentManager(), "LoggOff user");
	}

	@SuppressLint("NewApi")
	public void showSharedLocation(String userName, String pointId, String userId) {
		SherlockDialogFragment dialog = new Show_Shared_Location();
		this.activity.getIntent().putExtra("POINT_ID", pointId);
		this.activity.getIntent().putExtra("USER_NAME", userName);
		this.activity.getIntent().putExtra("USER_ID", userId);
		dialog.show(activity.getSupportFragmentManager(), "Show_Shared_Location");
	}

	@SuppressLint("NewApi")
	public void showShareFriend(String url, String desc, String userName, String pointId, String markerId) {
		SherlockDialogFragment df = new ShareFriendDialog();
		activity.getIntent().putExtra("url", url);
		activity.getIntent().putExtra("userName", userName);
		activity.getIntent().putExtra("desc", desc);

		activity.getIntent().putExtra("pointId", pointId);
		activity.getIntent().putExtra("markerId", markerId);
		df.show(activity.getSupportFragmentManager(), "Show_Share_friend");
	}

	@SuppressLint("NewApi")
	public void showInterestPointInfo(InterestPoint point) {
		SherlockDialogFragment dialog = new Show_Interest_Point_Info();
		// A null point throws here. The name is resolved now against the base context, so the
		// extra holds finished text.
		this.activity.getIntent().putExtra("Point Id", point.getId());
		this.activity.getIntent().putExtra("Point Name", point.describe(activity.getBaseContext()));
		this.activity.getIntent().putExtra("Point desc", point.getAddress());
		dialog.show(activity.getSupportFragmentManager(), "Show_Interest_Point_Info");
	}

	@SuppressLint("NewApi")
	public void showNoLocation() {
		new ConfirmFragment().show(activity.getSupportFragmentManager(), "Error_No_Location");
	}

	@SuppressLint("NewApi")
	public void showErrorMessage(SherlockFragmentActivity activity, String msg) {
		// Only the message is written. Any Error_Msg_Btn left by an earlier showErrorWithButton
		// call stays on the intent.
		activity.getIntent().putExtra("Error_Msg", msg);
		new ErrorMessageDialog().show(activity.getSupportFragmentManager(), "Error_Messege");
	}

	@SuppressLint("NewApi")
	public void showInternetDisabled() {
		new InternetDisabledDialog().show(activity.getSupportFragmentManager(), "Internet_Disabled");
	}

}
