package facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Shows the signed-in user's name and picture, keeps the user's id as lastUserId and registers the
 * device for push messages with the session's token.
 */
class MeRequestCallback implements Request.GraphUserCallback {

	final FacebookLoggedIn fragment;
	final Session session;

	MeRequestCallback(FacebookLoggedIn fragment, Session session) {
		this.fragment = fragment;
		this.session = session;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		// The user is null when the request failed.
		if (user != null) {
			fragment.profilePictureView.setProfileId(user.getId());
			fragment.userNameView.setText(user.getName());
			fragment.lastUserId = user.getId();
			fragment.registerGcm(session.getAccessToken());
		}
	}
}
