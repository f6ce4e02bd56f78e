/*
 * Confirmation dialog for logging off. The header text and both button labels come from the host
 * activity's intent extras "header", "logoff" and "stay". The logoff button dismisses the dialog
 * and then runs the callback given to setCallback; the stay button only dismisses.
 */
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

@SuppressLint("NewApi")
public class LogoffDialog extends SherlockDialogFragment {

    /**
     * Must be set through setCallback before the user presses logoff, because
     * LogoffConfirmListener calls it without checking for null.
     */
    LogoffCallback callback;

    public void setCallback(LogoffCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View rootView = inflater.inflate(R.layout.dialog_logoff_user, null);

        TextView text = ((TextView) rootView.findViewById(R.id.dialog_are_you_sure));

        text.setText(getActivity().getIntent().getExtras().getString("header"));

        // These labels are passed as plain strings, whereas most other dialogs here use resource
        // ids. Missing keys give null labels.
        String logoffText = getActivity().getIntent().getExtras().getString("logoff");
        String stayText = getActivity().getIntent().getExtras().getString("stay");

        builder.setView(rootView).setPositiveButton(logoffText, new LogoffConfirmListener(this))
                .setNegativeButton(stayText, new LogoffCancelListener(this));

        return builder.create();
    }


}
