/*
 * Button handler for InternetDisabledDialog that only dismisses the clicked dialog. onClick never
 * uses the stored fragment reference.
 */
package popups;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {
	final InternetDisabledDialog internetDisabledDialog;

    CloseDialogListener(InternetDisabledDialog internetDisabledDialog) {
        this.internetDisabledDialog = internetDisabledDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
