/*
 * Empties the drawer's destination field when its clear button is clicked.
 */
package app.search;

import android.view.View;

class ClearDstClickListener implements View.OnClickListener {
    final SearchDrawerView drawer;

    ClearDstClickListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        drawer.destField.setText("");
    }
}
