package facebook;

import android.view.View;

/**
 * Ends sharing by closing the share screen.
 */
class EndSharingListener implements View.OnClickListener {

	final FacebookLoggedIn fragment;

	EndSharingListener(FacebookLoggedIn fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
