/*
 * Error dialog whose message text and button label both come from the host activity's intent
 * extras. The message is placed in the shared error layout, and pressing the single button runs
 * ErrorOkListener.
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
public class ErrorDialogWithButton extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String message = getActivity().getIntent().getExtras().getString("Error_Msg");
        // setPositiveButton treats this int as a string resource id. When the key is absent,
        // getInt yields 0. If the intent carries no extras at all, getExtras() returns null and
        // these reads throw.
        int btnText = getActivity().getIntent().getExtras().getInt("Error_Msg_Btn");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_error_messege, null);
        builder.setView(rootView).setPositiveButton(btnText, new ErrorOkListener(this));
        ((TextView) rootView.findViewById(R.id.dialog_errorMessage)).setText(message);
        return builder.create();
    }
}
