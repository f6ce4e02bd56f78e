/*
 * Resolves the typed source and destination names to ids and shows the calculation layout. It then
 * hides the keyboard and passes both ids and the vocal-navigation flag to onSelectionChanged.
 */
package app.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import utilities.AppHelper;

class SearchClickListener implements View.OnClickListener {
    final SearchDrawerView drawer;

	SearchClickListener(SearchDrawerView drawer) {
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
        drawer.listener.onSelectionChanged(drawer.sourceId, drawer.destId,
                drawer.vocalToggle.isChecked());        
    }
}
