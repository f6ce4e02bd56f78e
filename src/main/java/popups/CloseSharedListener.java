/*
 * Ignore-button handler for Show_Shared_Location. Dismissing the clicked dialog is its only
 * action, and the stored fragment goes unused.
 */
package popups;

import android.content.DialogInterface;

class CloseSharedListener implements android.content.DialogInterface.OnClickListener {
    final Show_Shared_Location showSharedLocation;

    CloseSharedListener(Show_Shared_Location showSharedLocation) {
        this.showSharedLocation = showSharedLocation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

}
