/*
 * Shows the signed-out Facebook screen by inflating fragment_facebook_nologin, and keeps no state
 * of its own.
 */
package facebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brateren.biu.R;
import base.BaseFacebookFragment;

public class FacebookNoLogin extends BaseFacebookFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_facebook_nologin, container, false);
		return view;
	}
}
