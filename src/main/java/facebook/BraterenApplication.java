/*
 * Holds the friends chosen in PickerActivity at application scope, because the picker finishes
 * with a null result intent and so cannot carry the selection back itself.
 */
package facebook;

import android.app.Application;

import com.facebook.model.GraphUser;

import java.util.List;

public class BraterenApplication extends Application {
	private List<GraphUser> selectedFriends;

	public List<GraphUser> getSelectedFriends() {
		return selectedFriends;
	}

	public void setSelectedFriends(List<GraphUser> selectedFriends) {
		this.selectedFriends = selectedFriends;
	}
}
