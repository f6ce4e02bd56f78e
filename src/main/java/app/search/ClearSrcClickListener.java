/*
 * Empties the drawer's source field when its clear button is clicked.
 */
package app.search;

import android.view.View;

class ClearSrcClickListener implements View.OnClickListener {
    final SearchDrawerView drawer;

    ClearSrcClickListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        drawer.sourceField.setText("");
    }
}
