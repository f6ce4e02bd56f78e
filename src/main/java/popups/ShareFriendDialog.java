/*
 * Shows a friend's shared location with their name, description and profile picture, plus navigate
 * and cancel buttons. Every input comes from the host activity's intent extras. The point id, the
 * marker id and the host Map are kept in fields so that NavigateShareListener and
 * CancelShareListener can read them after a click. The picture comes from AppHelper's cached
 * bitmap when there is one; otherwise LoadBitmapTask downloads it from the "url" extra.
 */
package popups;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.brateren.Map;
import com.brateren.biu.R;

import utilities.AppHelper;

@SuppressLint("NewApi")
public class ShareFriendDialog extends SherlockDialogFragment {

    /**
     * These fields are static, so every instance shares them and they hold the image view and
     * bitmap of whichever dialog was built most recently.
     */
    static ImageView profileImage = null;
    static Bitmap cachedBitmap = null;

    String friendPointId;
    Map map;
    String markerId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String url = getActivity().getIntent().getExtras().getString("url");
        String desc = getActivity().getIntent().getExtras().getString("desc");
        String userName = getActivity().getIntent().getExtras().getString("userName");
        friendPointId = getActivity().getIntent().getExtras().getString("pointId");
        markerId = getActivity().getIntent().getExtras().getString("markerId");
        // The host activity must be a Map, or this cast throws ClassCastException.
        map = (Map) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_friend_share, null);

        profileImage = ((ImageView) rootView.findViewById(R.id.profile_picture));
        TextView userNameText = (TextView) rootView.findViewById(R.id.userName);
        TextView descText = (TextView) rootView.findViewById(R.id.header);
        userNameText.setText(userName);
        descText.setText(desc);
        cachedBitmap = AppHelper.getCachedBitmap();
        if (cachedBitmap != null) {
            profileImage.setImageBitmap(cachedBitmap);
        } else {
            // The task fills profileImage later on the UI thread, and only if this fragment is
            // still added by then.
            new LoadBitmapTask(this, friendPointId, profileImage).execute(new String[]{url});

        }

        builder.setView(rootView).setPositiveButton(R.string.share_navigate, new NavigateShareListener(this))
                .setNegativeButton(R.string.share_cancel, new CancelShareListener(this));
        return builder.create();
    }
}
