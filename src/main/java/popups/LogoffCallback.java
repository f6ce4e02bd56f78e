/*
 * Callback that LogoffConfirmListener runs once the user confirms logging off.
 */
package popups;

public interface LogoffCallback {
    void onLogoffConfirmed();
}
