/*
 * Stay-button handler for LogoffDialog. It only dismisses the clicked dialog, so no logoff
 * callback runs.
 */
package popups;

import android.content.DialogInterface;

class LogoffCancelListener implements android.content.DialogInterface.OnClickListener {
    final LogoffDialog logoffDialog;

    LogoffCancelListener(LogoffDialog logoffDialog) {
        this.logoffDialog = logoffDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
