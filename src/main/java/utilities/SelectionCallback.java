package utilities;

import objects.InterestPoint;

/**
 * Receives the user's choices in the interest point search.
 */
public interface SelectionCallback {

    /**
     * Function that is called once the user asks for a route by shuttle
     *
     * @param source      The id of the source point, 0 for the current location
     * @param dest        The id of the destination point, 0 if none was chosen
     * @param isAllLevels The state of the vocal navigation toggle
     *
     */
    public void onRangeChanged(int source, int dest, boolean isAllLevels);

    /**
     * Function that's called once the user asks for a route between two points
     *
     * @param source      The id of the source point, 0 for the current location
     * @param dest        The id of the destination point, 0 if none was chosen
     * @param isAllLevels The state of the vocal navigation toggle
     *
     */
    public void onSelectionChanged(int source, int dest, boolean isAllLevels);

    /**
     * Function that is called once the user chose the places from the results
     *
     * @param point     The interest point that was selected
     * @param index     0 for the source point, 1 for the destination
     * @param isSource  true if the point is the source, false otherwise
     *
     */
    public void onRouteSelected(InterestPoint point, int index, boolean isSource);

    /**
     * Callback method for reloading interest points
     */
    public void onRefresh();

    /**
     * Called when the results are either being shown in full screen or halved
     *
     * @param fullscreen True if the map is being shown in fullscreen mode, false otherwise
     */
    public void onToggle(boolean fullscreen);

}
