package facebook;

import android.view.View;

import com.brateren.FacebookAuth;

/**
 * Opens the user settings screen, where the user logs out of Facebook.
 */
class LogoutListener implements View.OnClickListener {

	final FacebookLoggedIn fragment;

	LogoutListener(FacebookLoggedIn fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((FacebookAuth) fragment.getActivity()).showUserSettings();
	}
}
