/*
 * Click handler that closes the explanation overlay by removing whatever fragment currently sits
 * in the content_frame container of the hosting activity, using the close transition.
 */
package app.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brateren.biu.R;

class ExplainCloseListener implements View.OnClickListener {

    final ExplainFragment fragment;

    ExplainCloseListener(ExplainFragment explainFragment) {
        fragment = explainFragment;
    }

    @Override
    public void onClick(View view)
    {
    	FragmentTransaction fts = fragment.getActivity().getSupportFragmentManager().beginTransaction();
    	// Looks up the container's current fragment instead of the stored one, so it removes
    	// whatever is shown there; an empty frame means nothing is committed.
    	Fragment fragment = this.fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
	    if (fragment != null) {
	        fts.remove(fragment);
	        fts.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
	        fts.commit();
    	}
    }
}
