/*
 * Shows the message from the host activity's "Error_Msg" intent extra in the shared error layout,
 * with one close button handled by ErrorCloseListener.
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
public class ErrorMessageDialog extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // If the intent carries no extras, getExtras() returns null and this line throws. A
        // missing key only gives a null message.
        String message = getActivity().getIntent().getExtras().getString("Error_Msg");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_error_messege, null);
        builder.setView(rootView).setPositiveButton(R.string.close_btn, new ErrorCloseListener(this));
        ((TextView) rootView.findViewById(R.id.dialog_errorMessage)).setText(message);
        return builder.create();
    }


}
