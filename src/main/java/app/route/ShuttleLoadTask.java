/*
 * Handles the server reply to a shuttle request. It hides the map's wait layout and, for a
 * GetShuttle result, passes the shuttle list to the owner.
 */
package app.route;

import com.brateren.Map;
import com.brateren.RemoteRequestTask;
import com.brateren.ServerCommand;
import com.brateren.TaskResult;
import com.brateren.biu.R;

import java.util.List;

import utilities.DialogLauncher;

public class ShuttleLoadTask extends RemoteRequestTask {
    final ShuttleEstimator owner;

    ShuttleLoadTask(ShuttleEstimator owner) {
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Object shuttles) {
        ((Map) owner.activity).hideWaitLayout();

        TaskResult result = (TaskResult) shuttles;
        ServerCommand command = result.type;
        switch (command) {
            case GetShuttle:
                // The no-shuttle dialog shows only on the first reply, since retryCount is set to
                // 1 right after and is not reset here. Other command types do nothing beyond
                // hiding the wait layout.
                if (owner.retryCount == 0 && ((List) result.payload).size() == 0) {
                    DialogLauncher dialogLauncher = new DialogLauncher(owner.activity);
                    dialogLauncher.showErrorMessage(owner.activity, owner.activity.getResources().getString(R.string.no_shuttle));
                }
                owner.retryCount = 1;
                owner.onShuttlesUpdated((List) result.payload);
                break;
        }
    }
}
