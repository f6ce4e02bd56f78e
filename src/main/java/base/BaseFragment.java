package base;

import android.app.Activity;
import android.location.Location;

import com.brateren.Map;

/**
 * Base of the screens that need the host Map's current fix.
 */
public class BaseFragment extends BaseFacebookFragment {

	private Activity hostActivity;

	public void setHostActivity(Activity hostActivity) {
		this.hostActivity = hostActivity;
	}

	/**
	 * The host's current fix, or null when it has none.
	 */
	public Location getCurrentLocation() {
		return ((Map) hostActivity).getCurrentLocation();
	}
}
