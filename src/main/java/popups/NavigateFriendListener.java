/*
 * Navigate-button handler for Show_Shared_Location. It passes the friend's user id, name and point
 * id, captured when the dialog was built, to the host's showFriendLocation. The host activity must
 * be a Map, or the cast throws.
 */
package popups;

import android.content.DialogInterface;

import com.brateren.Map;

class NavigateFriendListener implements android.content.DialogInterface.OnClickListener {
	final Show_Shared_Location showSharedLocation;
    private final String userId;
    private final String userName;
    private final String pointId;

    /**
     * Each value comes from an intent extra and may therefore be null.
     */
    NavigateFriendListener(Show_Shared_Location showSharedLocation, String userId, String userName, String pointId) {
        this.showSharedLocation = showSharedLocation;

        this.userId = userId;
        this.userName = userName;
        this.pointId = pointId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        ((Map) showSharedLocation.getActivity()).showFriendLocation(this.userId, userName, pointId);


    }
}
