/*
 * Click handler that opens the MultiSpinnerFragment's spinner by simulating a click on it.
 */
package app.fragments;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {

    final MultiSpinnerFragment fragment;

    SpinnerClickListener(MultiSpinnerFragment multiSpinnerFragment) {
        fragment = multiSpinnerFragment;
    }

    @Override
    public void onClick(View view)
    {
    	
    	fragment.spinner.performClick();
    }
}
