/*
 * Shows an interest point's name and description from the host activity's intent extras, with
 * navigate and close buttons, plus an edit button for logged-in users only. pointId is stored so
 * EditPointListener and NavigatePointListener can read it after the dialog is built. A blank
 * description hides the separator, and legacy Android gets a centred description and a white
 * background.
 */
package popups;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.brateren.biu.R;

import utilities.AppHelper;

@SuppressLint("NewApi")
public class Show_Interest_Point_Info extends SherlockDialogFragment {

    /**
     * Holds 0 until onCreateDialog reads the "Point Id" extra. getInt also yields 0 when that key
     * is absent.
     */
    int pointId = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pointId = getActivity().getIntent().getExtras().getInt("Point Id");
        String title = getActivity().getIntent().getExtras().getString("Point Name");
        String desc = getActivity().getIntent().getExtras().getString("Point desc");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_show__interest__point__info, null);
        if (AppHelper.isUserLoggedIn(getActivity().getBaseContext())) {
            // setView is called again below with the same view, so the neutral button is the only
            // thing this branch adds.
            builder.setView(rootView).setNeutralButton(R.string.btn_edit_point, new EditPointListener(this));
        }
        builder.setView(rootView).setNegativeButton(R.string.btn_close_point, new ClosePointListener(this))
                .setPositiveButton(R.string.btn_nav_point, new NavigatePointListener(this));

        TextView text = ((TextView) rootView.findViewById(R.id.text_view_point_name));
        text.setText(title);

        // desc must not be null because trim is called on it, so a missing "Point desc" extra
        // throws here. A whitespace-only value such as "  " counts as blank: the separator is
        // hidden and the description view is left unfilled.
        if (desc.trim().equals("")) {
            rootView.findViewById(R.id.dialog_sep).setVisibility(View.GONE);
        } else {

            TextView descText = ((TextView) rootView.findViewById(R.id.desc));

            descText.setText(desc);

            if (AppHelper.isLegacyAndroid()) {
                descText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
        }

        if (AppHelper.isLegacyAndroid()) {
            ((LinearLayout) rootView.findViewById(R.id.dialog_ip_layout)).setBackgroundColor(Color.WHITE);
        }

        return builder.create();
    }


}
