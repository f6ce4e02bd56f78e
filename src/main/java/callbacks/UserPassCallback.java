package callbacks;

/**
 * Told how the portal login ended.
 */
public interface UserPassCallback {

	void onLoginSuccess(String userName);

	void onLoginReset();
}
