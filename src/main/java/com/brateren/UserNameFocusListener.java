/*
 * Clears the user name field's hint while it has focus and restores the txt_box_hint_user_name
 * string when focus leaves. It always changes fragment.userNameField, whichever view v the
 * listener is on.
 */
package com.brateren;

import android.view.View;

import com.brateren.biu.R;

class UserNameFocusListener implements View.OnFocusChangeListener {
    final InsertUserPassBarIlan fragment;

    UserNameFocusListener(InsertUserPassBarIlan userPassBarIlan) {
        fragment = userPassBarIlan;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.userNameField.setHint("");
        } else {
            fragment.userNameField.setHint(fragment.getResources().getString(R.string.txt_box_hint_user_name));
        }
    }
}
