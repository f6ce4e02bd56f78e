package facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.brateren.biu.R;
import common.ShareStep;

import java.util.ArrayList;
import java.util.List;

/**
 * The share step whose result is the friends picked in PickerActivity, which hands them over
 * through BraterenApplication.
 */
class FriendSelectionStep extends ShareStep {

	private static final String SELECTED_KEY = "friends_selected_";
	final FacebookLoggedIn fragment;
	final int requestCode;
	private List<GraphUser> selectedUsers = new ArrayList<GraphUser>();

	FriendSelectionStep(FacebookLoggedIn fragment, int requestCode) {
		super(fragment.getString(R.string.action_people));
		this.fragment = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public void handleResult(Intent data) {
		selectedUsers = ((BraterenApplication) fragment.getActivity().getApplication()).getSelectedFriends();
	}

	@Override
	public List<GraphUser> getSelectedUsers() {
		return selectedUsers;
	}

	/**
	 * The picked users stay in BraterenApplication, so only whether this step holds them is saved.
	 */
	@Override
	public void saveState(Bundle bundle) {
		bundle.putBoolean(SELECTED_KEY + requestCode, !selectedUsers.isEmpty());
	}

	@Override
	public void restoreState(Bundle bundle) {
		if (bundle.getBoolean(SELECTED_KEY + requestCode)) {
			handleResult(null);
			statusText = fragment.getString(R.string.action_people_done);
		}
	}
}
