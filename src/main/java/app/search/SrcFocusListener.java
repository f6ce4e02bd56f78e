/*
 * Clears the source field's hint while it has focus and puts the default source hint from
 * resources back when focus leaves.
 */
package app.search;

import android.view.View;

import com.brateren.biu.R;

class SrcFocusListener implements View.OnFocusChangeListener {
    final SearchDrawerView drawer;

    SrcFocusListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            drawer.sourceField.setHint("");
        } else {
            drawer.sourceField.setHint(drawer.context.getResources().getString(R.string.edit_src_default));
        }
    }
}
