/*
 * View click handler that dismisses the NearbyNavigationDialog it was built with, whichever view
 * was clicked.
 */
package popups;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final NearbyNavigationDialog nearbyNavigationDialog;

    DismissClickListener(NearbyNavigationDialog nearbyNavigationDialog) {
        this.nearbyNavigationDialog = nearbyNavigationDialog;
    }

    @Override
    public void onClick(View v) {
        nearbyNavigationDialog.dismiss();
    }

}
