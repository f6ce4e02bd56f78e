/*
 * Undoes what LoginSubmitListener hides while a login runs. It shows the user and password fields,
 * the form, the send button and the error text again, resets the header to the login title, and
 * hides the spinner. Because it touches views, it must run on the UI thread.
 */
package com.brateren;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateren.biu.R;

class LoginResetRunnable implements Runnable {
    final InsertUserPassBarIlan fragment;

    LoginResetRunnable(InsertUserPassBarIlan userPassBarIlan) {
        fragment = userPassBarIlan;
    }

    @Override
    public void run() {
        fragment.newUserField.setVisibility(View.VISIBLE);
        fragment.newPasswordField.setVisibility(View.VISIBLE);
        fragment.rootView.setVisibility(View.VISIBLE);
        TextView tvHeader = (TextView) fragment.rootView.findViewById(R.id.tvHeader);
        tvHeader.setText(fragment.getResources().getString(R.string.header_BI_login));
        fragment.rootView.findViewById(R.id.progress_sign).setVisibility(View.GONE);
        ((RelativeLayout) fragment.getActivity().findViewById(R.id.fill_form)).setVisibility(View.VISIBLE);
        ((Button) fragment.rootView.findViewById(R.id.btn_send_form)).setVisibility(View.VISIBLE);
        ((TextView) fragment.rootView.findViewById(R.id.tvError)).setVisibility(View.VISIBLE);
    }
}
