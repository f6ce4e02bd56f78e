package popups;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.brateren.biu.R;

/**
 * Tells the user that GPS is off: one button opens the location settings, the other closes the
 * dialog and the Map's wait layout, so the host must be a Map.
 */
@SuppressLint("NewApi")
public class GpsDisabledDialog extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_error_messege, null);
        builder.setView(rootView).setPositiveButton(R.string.gps_settings_btn, new OpenLocationSettingsListener(this))
                .setNegativeButton(R.string.close_btn, new LocationConfirmListener(this));
        ((TextView) rootView.findViewById(R.id.dialog_errorMessage)).setText(R.string.error_gps_disabled);
        return builder.create();
    }
}
