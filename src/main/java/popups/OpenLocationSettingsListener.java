/*
 * Button handler for GpsDisabledDialog that opens the system location source settings screen,
 * starting it through the fragment. It does not call dismiss itself.
 */
package popups;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements android.content.DialogInterface.OnClickListener {
	final GpsDisabledDialog gpsDisabledDialog;

    OpenLocationSettingsListener(GpsDisabledDialog gpsDisabledDialog) {
        this.gpsDisabledDialog = gpsDisabledDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); 	
        gpsDisabledDialog.startActivity(intent);
    }
}
