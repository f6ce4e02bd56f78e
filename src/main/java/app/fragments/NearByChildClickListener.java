/*
 * Handles a tap on a place in the nearby list. It maps the group and child positions to the
 * place's type, opens a navigation dialog from the activity's current location, then removes the
 * fragment in content_frame. If the removal throws, a static flag asks NearByFragment to retry on
 * resume; any other failure is reported to analytics and swallowed.
 */
package app.fragments;

import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.brateren.Map;
import com.brateren.biu.R;

import utilities.DialogLauncher;

class NearByChildClickListener implements ExpandableListView.OnChildClickListener {

    final NearByFragment fragment;

    NearByChildClickListener(NearByFragment nearByFragment) {
        fragment = nearByFragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,int childPosition, long id)
    {
    	try{
    		// The host activity must be the Map activity; otherwise the cast throws and the
    		// failure goes to the analytics branch.
    		Location current = ((Map)fragment.getActivity()).getCurrentLocation();
	  
	    	// childIndexMap is keyed as buildGroups fills it: group counter first, then position
	    	// inside the group.
	    	int type = fragment.childIndexMap.get(groupPosition).get(childPosition);

	    	DialogLauncher launch = new DialogLauncher(fragment.getSherlockActivity());
	    	launch.showNearbyNavigation(current, type);

	    	try
	    	{
		    	FragmentTransaction fts = fragment.getFragmentManager().beginTransaction();
		    	Fragment fragment = this.fragment.getFragmentManager().findFragmentById(R.id.content_frame);
			    if (fragment != null) {
			        fts.remove(fragment);
			        fts.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			        fts.commit();
		    	}
	    	}
	    	catch(Exception ex){NearByFragment.pendingFragmentRemoval = true;}
    	}
    	catch(Exception ex)
    	{
    		try
    		{
    			EasyTracker.getInstance(fragment.getActivity().getBaseContext()).send(MapBuilder.createException(new StandardExceptionParser(fragment.getActivity().getBaseContext(), null).getDescription(Thread.currentThread().getName(), ex), false).build());
    		}
    		catch(Exception exx)
    		{
    			
    		}
    	}
    	
    	// Returning false leaves the click unconsumed.
    	return false;
    }
}
