/*
 * A CheckedTextView doesn't toggle itself on click, so this flips its state; the search and
 * shuttle buttons read it as the vocal-navigation flag.
 */
package app.search;

import android.view.View;

class VocalToggleClickListener implements View.OnClickListener {
    final SearchDrawerView drawer;

    VocalToggleClickListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        drawer.vocalToggle.setChecked(!drawer.vocalToggle.isChecked());
    }
}
