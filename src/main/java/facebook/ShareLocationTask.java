package facebook;

import android.widget.Toast;

import com.brateren.RemoteRequestTask;
import com.brateren.TaskResult;
import com.brateren.biu.R;

/**
 * Sends the location to one friend and reports the ShareLocation result.
 */
class ShareLocationTask extends RemoteRequestTask {

	final FacebookLoggedIn owner;

	ShareLocationTask(FacebookLoggedIn owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Results that arrive after the fragment is detached are dropped.
		if (!owner.isAdded()) {
			return;
		}

		TaskResult taskResult = (TaskResult) result;
		switch (taskResult.type) {
			case ShareLocation:
				if ((Boolean) taskResult.payload) {
					Toast.makeText(owner.getActivity(), R.string.share_location_sent, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
}
