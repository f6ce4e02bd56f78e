/*
 * Button handler for ErrorDialogWithButton. A press only calls DrawerMenu.setCurrent(0), and
 * neither the dialog nor the stored fragment is used.
 */
package popups;

import android.content.DialogInterface;

import utilities.DrawerMenu;

class ErrorOkListener implements android.content.DialogInterface.OnClickListener {
    final ErrorDialogWithButton errorDialogWithButton;

    ErrorOkListener(ErrorDialogWithButton errorDialogWithButton) {
        this.errorDialogWithButton = errorDialogWithButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    	DrawerMenu.setCurrent(0);

    }			
}
