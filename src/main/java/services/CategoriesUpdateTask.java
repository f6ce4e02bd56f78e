package services;

import com.brateren.RemoteRequestTask;
import com.brateren.TaskResult;

import java.util.List;

import utilities.AppHelper;

/**
 * Stores the [List<IdNamePair>, List<MapMarker>] pair under "CategoriesNearBy". A failed request
 * gives an empty list, which leaves the cached value as it was.
 */
class CategoriesUpdateTask extends RemoteRequestTask {

    final UpdateData service;

    CategoriesUpdateTask(UpdateData service) {
        super();
        this.service = service;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<Object> categories = (List<Object>) ((TaskResult) result).payload;
        if (!categories.isEmpty()) {
            AppHelper.writePref("CategoriesNearBy", categories, service.getApplicationContext());
        }
        service.stopSelf();
    }
}
