/*
 * Replaces the login form with the welcome panel. It greets the user with the welcome string, a
 * space and the stored userName preference, then wires the close button. When AppHelper reports a
 * logged-in user, it also makes the Map activity reset its drawer menu for exit. It touches views,
 * so it must run on the UI thread.
 */
package com.brateren;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateren.biu.R;

import utilities.AppHelper;

class WelcomeRunnable implements Runnable {
    final InsertUserPassBarIlan fragment;

    WelcomeRunnable(InsertUserPassBarIlan userPassBarIlan) {
        fragment = userPassBarIlan;
    }
    
    @Override
    public void run() {
        RelativeLayout rl = (RelativeLayout) fragment.rootView.findViewById(R.id.login_welcome_end);
        RelativeLayout rlForm = (RelativeLayout) fragment.rootView.findViewById(R.id.fill_form);
        rlForm.setVisibility(View.GONE);
        rl.setVisibility(View.VISIBLE);
        TextView tv = (TextView) fragment.rootView.findViewById(R.id.tvWelcome);
        tv.setText(fragment.getResources().getString(R.string.userlogin_welcome) + " " + AppHelper.readPref("userName",fragment.getActivity().getBaseContext()));
        Button closeBtn = (Button) fragment.rootView.findViewById(R.id.login_btnClose);
        closeBtn.setOnClickListener(new WelcomeCloseListener(this));
        // The activity is cast to Map, so this branch only works when the fragment is hosted by
        // that activity.
        if (AppHelper.isUserLoggedIn(fragment.getActivity().getBaseContext())) {
            ((Map)fragment.getActivity()).resetDrawerMenuOnExit();
        }
    }
}
