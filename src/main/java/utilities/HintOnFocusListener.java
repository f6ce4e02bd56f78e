/*
 * Hides an EditText's hint while the field has focus and restores it when focus leaves;
 * AppHelper.setHintOnFocus attaches it to the field.
 */
package utilities;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

class HintOnFocusListener implements android.view.View.OnFocusChangeListener {

    private final EditText  editText;
    private final Context   context;
    private final int       hintResId;

    HintOnFocusListener(EditText editText, Context context, int hintResId) {
        this.editText   = editText;
        this.context    = context;
        this.hintResId  = hintResId;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            editText.setHint("");
        } else {
            // The hint text is looked up from its resource id each time focus leaves, rather than
            // stored as a string.
            editText.setHint(context.getResources().getString(hintResId));
        }
    }

} // HintOnFocusListener
