package facebook;

import com.facebook.FacebookException;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;

class PickerErrorListener implements FriendPickerFragment.OnErrorListener {

	final PickerActivity activity;

	PickerErrorListener(PickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(PickerFragment<?> fragment, FacebookException error) {
		activity.showError(error);
	}
}
