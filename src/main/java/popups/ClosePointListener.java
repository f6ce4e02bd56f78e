/*
 * Close-button handler for Show_Interest_Point_Info. It dismisses the clicked dialog and never
 * touches the stored fragment reference.
 */
package popups;

import android.content.DialogInterface;

class ClosePointListener implements android.content.DialogInterface.OnClickListener {
    final Show_Interest_Point_Info showInterestPointInfo;

    ClosePointListener(Show_Interest_Point_Info showInterestPointInfo) {
        this.showInterestPointInfo = showInterestPointInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
