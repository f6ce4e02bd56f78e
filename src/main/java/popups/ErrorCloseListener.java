/*
 * Close-button handler for ErrorMessageDialog. It dismisses the clicked dialog and nothing more,
 * and leaves the stored fragment reference unused.
 */
package popups;

import android.content.DialogInterface;

class ErrorCloseListener implements android.content.DialogInterface.OnClickListener {
    final ErrorMessageDialog errorMessageDialog;

    ErrorCloseListener(ErrorMessageDialog errorMessageDialog) {
        this.errorMessageDialog = errorMessageDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
