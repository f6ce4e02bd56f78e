package facebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.widget.FriendPickerFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.brateren.biu.R;

@SuppressLint("NewApi")
public class PickerActivity extends SherlockFragmentActivity {

	public static final Uri PICKER_URI = Uri.parse("picker://friend");
	private FriendPickerFragment friendPickerFragment;
	
    /**
     * The selection goes back through BraterenApplication, not the result intent, which is null.
     */
    final void returnSelection() {
		// The selection is stored only for the picker URI and only when the fragment exists.
		// Otherwise RESULT_OK is still returned and any list stored earlier stays in place.
		BraterenApplication application = (BraterenApplication) getApplication();

		// Call FriendPickerFragment.getSelection() and pass data back to
		// calling activity
		
		if (PICKER_URI.equals(getIntent().getData())) {
			if (friendPickerFragment != null) {
				application.setSelectedFriends(friendPickerFragment.getSelection());
			}
		}
		
		setResult(RESULT_OK, null);
		finish();
	}
	
	final void showError( final Exception ex) {
		// Picker errors keep the activity open, because the dialog button's listener is given
		// shouldFinishActivity=false.
		showErrorDialog(ex.getLocalizedMessage(), /*shouldFinishActivity=*/false);
	}
	
	private void showErrorDialog(String msg, boolean shouldFinishActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.error_dialog_title).setMessage(msg)
				.setPositiveButton(R.string.error_dialog_button_text,
						new ErrorDialogListener(this, shouldFinishActivity));
		builder.show();
	}
	
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.facebook_friends_picker);

        ActionBar b = getSupportActionBar();
        b.hide();

		Bundle args = getIntent().getExtras();
		FragmentManager manager = getSupportFragmentManager();
		Uri intentUri = getIntent().getData();
		
		if (PICKER_URI.equals(intentUri)) {
			// A fresh launch builds the fragment from the intent extras. After recreation the
			// fragment manager already holds it under picker_fragment, so it is looked up and its
			// listeners are attached again.
			if (savedInstanceState == null) {
				friendPickerFragment = new FriendPickerFragment(args);
			} else {
				friendPickerFragment = (FriendPickerFragment) manager.findFragmentById(R.id.picker_fragment);
			}

			friendPickerFragment.setOnErrorListener(new PickerErrorListener(this));
			friendPickerFragment.setOnDoneButtonClickedListener(new PickerDoneListener(this));
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(R.id.picker_fragment, friendPickerFragment);
			transaction.commit();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		
		if (PICKER_URI.equals(getIntent().getData())) {
			try {
				// loadData runs on every start, and a failure is shown in an error dialog instead
				// of ending the activity.
				friendPickerFragment.loadData(false);
			} catch (Exception ex) {
				showError(ex);
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
