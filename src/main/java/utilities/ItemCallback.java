package utilities;

import objects.MapMarker;

/**
 * Callbacks for places added to or removed from the route
 *
 */
public interface ItemCallback {

    /**
     * Method called when a new place was added from the interest points
     *
     * @param mapMarker The new place that was added to the route
     */
    public void onPlaceAdded(MapMarker mapMarker);

    /**
     * Method called when a place was removed from the route
     *
     * @param mapMarker The marker that was removed from the route
     */
    public void onPlaceRemoved(MapMarker mapMarker);

}
