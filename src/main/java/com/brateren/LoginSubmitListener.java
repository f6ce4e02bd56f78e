/*
 * Handles the login send button. It reads the user name and password into the fragment and checks
 * their lengths. If both pass, it hides the inputs and the button, shows a wait header and a
 * spinner, and starts a BiuAuth login in the form's WebView. The field references stored here are
 * later read by LoginResetRunnable.
 */
package com.brateren;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brateren.biu.R;

import utilities.BiuAuth;

class LoginSubmitListener implements View.OnClickListener {
    final InsertUserPassBarIlan fragment;

    LoginSubmitListener(InsertUserPassBarIlan userPassBarIlan) {
        fragment = userPassBarIlan;
    }

    @Override
    public void onClick(View arg0) {
        fragment.newUserField = (EditText) fragment.rootView.findViewById(R.id.txtbox_user_BI_login);
        fragment.newPasswordField = (EditText) fragment.rootView.findViewById(R.id.txtbox_password_BI_login);
        fragment.userName = fragment.newUserField.getText().toString();
        fragment.password = fragment.newPasswordField.getText().toString();

        TextView tv = (TextView) fragment.rootView.findViewById(R.id.tvError);

        // Only the length is checked, not whether the characters are digits. For example,
        // "123456789" with "1234" goes on, while an 8-character name shows the error text and
        // stops.
        boolean isNumber = fragment.userName.length() == 9;
        boolean isPassword = fragment.password.length() == 4;

        if (isNumber && isPassword) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            return;
        }
        if (fragment.userName == null || fragment.userName.equals("") || fragment.password == null || fragment.password.equals("")) {
            return;
        }
        // With the inputs and the clicked button hidden, nothing can be submitted again until they
        // are shown once more.
        fragment.newUserField.setVisibility(View.GONE);
        fragment.newPasswordField.setVisibility(View.GONE);
        arg0.setVisibility(View.GONE);

        TextView tvHeader = (TextView) fragment.rootView.findViewById(R.id.tvHeader);
        tvHeader.setText(fragment.getResources().getString(R.string.please_wait));
        (fragment.rootView.findViewById(R.id.progress_sign)).setVisibility(View.VISIBLE);
        // Each submit creates a new BiuAuth and stores it in fragment.auth, replacing any earlier
        // one. The new object gets the WebView, the activity, the root view and the fragment's
        // callback.
        fragment.auth = new BiuAuth((WebView) fragment.rootView.findViewById(R.id.wvLogin), fragment.activity, fragment.rootView, fragment.callback);
        fragment.auth.login(fragment.userName, fragment.password);
    }
}
