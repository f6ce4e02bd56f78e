package utilities;

import android.location.Location;

/**
 * Called with each location received, one location per call.
 */
public interface LocationCallback {

    /**
     * Location received method
     *
     * @param location The location that was received
     */
    public void onLocation(Location location);

} // LocationCallback
