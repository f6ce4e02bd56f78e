/*
 * Navigate-button handler for ShareFriendDialog. It asks the Map stored on that dialog to navigate
 * to the friend's point id, which was read from the intent extras.
 */
package popups;

import android.content.DialogInterface;

class NavigateShareListener implements android.content.DialogInterface.OnClickListener {
     final ShareFriendDialog shareFriendDialog;

    NavigateShareListener(ShareFriendDialog shareFriendDialog) {
        this.shareFriendDialog = shareFriendDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        shareFriendDialog.map.navigateToCoordinates(shareFriendDialog.friendPointId);

    }
}
