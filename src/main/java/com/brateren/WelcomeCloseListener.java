/*
 * Close button of the welcome panel. It clears the content fragment using the fragment manager of
 * the fragment held by the WelcomeRunnable.
 */
package com.brateren;

import android.view.View;

import utilities.AppHelper;

class WelcomeCloseListener implements View.OnClickListener {
    final WelcomeRunnable runnable;

    WelcomeCloseListener(WelcomeRunnable welcomeRunnable) {
        runnable = welcomeRunnable;
    }

    @Override
    public void onClick(View v) {
        AppHelper.clearContentFragment(runnable.fragment.getFragmentManager());
    }
}
