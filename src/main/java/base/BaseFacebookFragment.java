package base;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Base of the screens shown in the Map's content frame.
 */
public class BaseFacebookFragment extends SherlockFragment {

	/**
	 * Removes this screen from its host.
	 */
	public void closeScreen() {
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
