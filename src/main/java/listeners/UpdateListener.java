package listeners;

/**
 * Told when the interest points have been loaded or changed.
 */
public interface UpdateListener {

	void onDataChanged();
}
