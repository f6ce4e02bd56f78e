/*
 * Logoff-button handler. It first dismisses the dialog, then calls the LogoffDialog's callback,
 * which has no null check and so must already be set.
 */
package popups;

import android.content.DialogInterface;

class LogoffConfirmListener implements android.content.DialogInterface.OnClickListener {
    final LogoffDialog logoffDialog;

    LogoffConfirmListener(LogoffDialog logoffDialog) {
        this.logoffDialog = logoffDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        logoffDialog.callback.onLogoffConfirmed();


    }
}
