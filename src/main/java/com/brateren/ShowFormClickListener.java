/*
 * Switches from the current-login view to an empty login form. It hides login_current and shows
 * fill_form, then deletes the stored credentials, user name and schedule preferences. Finally it
 * asks the Map activity to reset its drawer menu and rebuilds the form.
 */
package com.brateren;

import android.view.View;
import android.widget.RelativeLayout;

import com.brateren.biu.R;

import utilities.AppHelper;

class ShowFormClickListener implements View.OnClickListener {
    final InsertUserPassBarIlan fragment;

    ShowFormClickListener(InsertUserPassBarIlan userPassBarIlan) {
        fragment = userPassBarIlan;
    }

    @Override
    public void onClick(View arg0) {
        RelativeLayout rlCurrent = (RelativeLayout) fragment.rootView.findViewById(R.id.login_current);
        RelativeLayout rlForm = (RelativeLayout) fragment.rootView.findViewById(R.id.fill_form);

        rlCurrent.setVisibility(View.GONE);
        rlForm.setVisibility(View.VISIBLE);

        AppHelper.removePrefs(fragment.activity.getBaseContext(), "BIU_user", "BIU_pass", "userName", "user_schedule");
        // onClick already runs on the UI thread, so runOnUiThread runs the reset at once, before
        // setupForm.
        fragment.getActivity().runOnUiThread(new ShowFormMenuResetRunnable(this));
        fragment.setupForm();
    }
}
