package facebook;

import android.content.DialogInterface;

/**
 * The alert's button closes the dialog by itself; the picker closes too when asked to.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener {

	final PickerActivity activity;
	final boolean shouldFinishActivity;

	ErrorDialogListener(PickerActivity activity, boolean shouldFinishActivity) {
		this.activity = activity;
		this.shouldFinishActivity = shouldFinishActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (shouldFinishActivity) {
			activity.finish();
		}
	}
}
