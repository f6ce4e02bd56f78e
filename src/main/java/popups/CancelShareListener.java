/*
 * Cancel-button handler for ShareFriendDialog. It removes the friend's marker from the stored map,
 * using the marker id read when the dialog was built.
 */
package popups;

import android.content.DialogInterface;

class CancelShareListener implements android.content.DialogInterface.OnClickListener {
    final ShareFriendDialog shareFriendDialog;

    CancelShareListener(ShareFriendDialog shareFriendDialog) {
        this.shareFriendDialog = shareFriendDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        shareFriendDialog.map.removePoint(shareFriendDialog.markerId);

    }
}
