/*
 * Button handler for GpsDisabledDialog. It tells the host activity to hide its wait layout, then
 * dismisses the dialog. The host must be a Map, or the cast throws.
 */
package popups;

import android.content.DialogInterface;

import com.brateren.Map;

class LocationConfirmListener implements android.content.DialogInterface.OnClickListener {

	final GpsDisabledDialog gpsDisabledDialog;
    LocationConfirmListener(GpsDisabledDialog gpsDisabledDialog) {
        this.gpsDisabledDialog = gpsDisabledDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Map)gpsDisabledDialog.getActivity()).hideWaitLayout();
        dialog.dismiss();
    }
}
