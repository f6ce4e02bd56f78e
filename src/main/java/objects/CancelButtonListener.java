package objects;

import android.content.DialogInterface;

//a listener for when cancel button pressed
//simply cancels the dialog
class CancelButtonListener implements android.content.DialogInterface.OnClickListener {
	final MultiSpinner spinner;

	CancelButtonListener(MultiSpinner spinner) {
		this.spinner=spinner;
	}

	/**
	 * Uses cancel rather than dismiss, so a registered OnCancelListener still runs.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
