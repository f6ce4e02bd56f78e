package facebook;

import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;

class PickerDoneListener implements FriendPickerFragment.OnDoneButtonClickedListener {

	final PickerActivity activity;

	PickerDoneListener(PickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDoneButtonClicked(PickerFragment<?> fragment) {
		activity.returnSelection();
	}
}
