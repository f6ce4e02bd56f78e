package objects;

import android.content.DialogInterface;

import utilities.AppHelper;

//listens for the selection to be canceled and stores the selected options
class SelectionCancelListener implements android.content.DialogInterface.OnCancelListener {
	final MultiSpinner spinner;

	SelectionCancelListener(MultiSpinner spinner) {
		this.spinner=spinner;
	}

	/**
	 * Runs on every cancel of the dialog and stores the current selection under
	 * "selected_options".
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	    AppHelper.writePref("selected_options", spinner.selected, spinner.context);
	}
}
