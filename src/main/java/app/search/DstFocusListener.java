/*
 * Clears the destination field's hint while it has focus and puts the default destination hint
 * from resources back when focus leaves.
 */
package app.search;

import android.view.View;

import com.brateren.biu.R;

class DstFocusListener implements View.OnFocusChangeListener {
    final SearchDrawerView drawer;

    DstFocusListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
        	drawer.destField.setHint("");
        } else {
        	drawer.destField.setHint(drawer.context.getResources().getString(R.string.edit_dst_default));
        }
    }
}
