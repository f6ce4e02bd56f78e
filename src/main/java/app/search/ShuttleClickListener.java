/*
 * Goes through the same steps as the search button: it resolves both names to ids, shows the
 * calculation layout and hides the keyboard. It then hands the ids and the vocal flag to
 * onRangeChanged instead.
 */
package app.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import utilities.AppHelper;

class ShuttleClickListener implements View.OnClickListener {
    final SearchDrawerView drawer;

	ShuttleClickListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View v) {
    	// Both ids are reset first, so an empty field is reported as 0 rather than as an earlier
    	// id.
    	drawer.sourceId = 0;
        drawer.destId = 0;
    	drawer.calcLayout.setVisibility(View.VISIBLE);
        String src = drawer.sourceField.getText().toString();
        String dst = drawer.destField.getText().toString();
        if (!src.equals("")) {
            drawer.sourceId = drawer.store.findIdByDisplayName(src);            
        }

        if (!dst.equals("")) {
            drawer.destId = drawer.store.findIdByDisplayName(dst);
        }
        AppHelper.hideKeyboard((Activity) drawer.listener);
        drawer.listener.onRangeChanged(drawer.sourceId, drawer.destId,
                drawer.vocalToggle.isChecked());
    }
}
