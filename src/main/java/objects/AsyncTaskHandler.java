package objects;

import com.brateren.ServerCommand;
import com.brateren.RemoteRequestTask;
import com.brateren.TaskResult;

import listeners.UpdateListener;

import java.util.ArrayList;

/**
 * Processes the server's response to an interest points request.
 * Adds the points received from the server to the manager and then
 * calls the onDataChanged method of every registered listener.
 */
@SuppressWarnings("unchecked")
public class AsyncTaskHandler extends RemoteRequestTask {

    /**
     * The manager whose points, version and listeners this handler updates once the request
     * finishes.
     */
    final InterestPointManager manager;

    AsyncTaskHandler(InterestPointManager manager) {
        super();
        this.manager=manager;
    }

    @Override
    protected void onPostExecute(Object arg) {
        TaskResult result = (TaskResult) arg;
        ServerCommand type = result.type;
        switch (type) {
            case FindPointByName:
                ArrayList<InterestPoint> coordinates = (ArrayList<InterestPoint>) result.payload;
                // A null or empty response leaves the stored points untouched, but loaded is still
                // set and listeners are still notified.
                if ((coordinates != null)
                        && (coordinates.isEmpty() == false)) {
                    manager.points.clear();
                    // Stops one short of the end: with 5 entries, indices 0 to 3 become points and
                    // index 4 supplies the version.
                    for (int i = 0; i < coordinates.size() - 1; i++) {
                        manager.points.add(coordinates.get(i));
                    }

                    // the last entry is not a point, it holds the version
                    manager.version = coordinates.get(coordinates.size() - 1).id;
                    manager.saveToPreferences();
                    manager.buildNameList();
                }

                // Set on success and on an empty reply alike.
                manager.loaded = true;

                for (UpdateListener listener : new ArrayList<UpdateListener>(manager.listeners)) {
                	listener.onDataChanged();
                }

                break;
            default:
                break;
        }
    }
}
