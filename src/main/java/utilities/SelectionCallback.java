package utilities;

import objects.InterestPoint;

/**
 * Receives the user's choices in the interest point search. In the three methods that take
 * trigger, true means a cell click caused the call and false means the change came another way, so
 * handlers can tell the two apart.
 */
public interface SelectionCallback {

    /**
     * Function that is called once the user choses the range of the interest point search
     *
     * @param selected  The type that was selected
     * @param id        The id of the cell that was selected
     * @param trigger   true if the function triggered by clicking a cell, false otherwise
     *
     */
    public void onRangeChanged(int selected, int id, boolean trigger);

    /**
     * Function that's called once the user choses an interest point category
     *
     * @param selected  The type that was selected
     * @param id        The id of the cell that was selected
     * @param trigger   true if the function triggered by clicking a cell, false otherwise
     *
     */
    public void onSelectionChanged(int selected, int id, boolean trigger);

    /**
     * Function that is called once the user chose the places from the results
     *
     * @param idp       The interest point that was selected
     * @param position  The position in the results at which the interest point was selected
     * @param trigger   true if the function triggered by clicking a cell, false otherwise
     *
     */
    public void onRouteSelected(InterestPoint idp, int position, boolean trigger);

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
