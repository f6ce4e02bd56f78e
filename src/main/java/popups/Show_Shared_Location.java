/*
 * Tells the user that another user shared a location with them. The text is the USER_NAME extra, a
 * space, then the share_location_with_you string. The navigate button hands the user id, name and
 * point id to NavigateFriendListener, and the ignore button only dismisses.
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
public class Show_Shared_Location extends SherlockDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All three values are read from the host intent when the dialog is built and handed to
        // the listener at that point, so later changes to the intent do not reach it.
        String pointId = getActivity().getIntent().getExtras().getString("POINT_ID");
        String userName = getActivity().getIntent().getExtras().getString("USER_NAME");
        String userId = getActivity().getIntent().getExtras().getString("USER_ID");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_show_shared_location, null);
        builder.setView(rootView).setPositiveButton(R.string.btn_nevigate_to_friend, new NavigateFriendListener(this, userId, userName, pointId))
                .setNegativeButton(R.string.btn_ignore, new CloseSharedListener(this));
        ((TextView) rootView.findViewById(R.id.text_view_point_name)).setText(userName + " " + getString(R.string.share_location_with_you));
        return builder.create();
    }


}
