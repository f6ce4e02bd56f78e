/*
 * Clears the password field's hint while it has focus and puts the txt_box_hint_pass string back
 * when focus leaves. It always changes fragment.passwordField, whichever view v the listener is
 * on.
 */
package com.brateren;

import android.view.View;

import com.brateren.biu.R;

class PassFocusListener implements View.OnFocusChangeListener {
    final InsertUserPassBarIlan fragment;

    PassFocusListener(InsertUserPassBarIlan userPassBarIlan) {
        fragment = userPassBarIlan;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.passwordField.setHint("");
        } else {
            fragment.passwordField.setHint(fragment.getResources().getString(R.string.txt_box_hint_pass));
        }
    }
}
