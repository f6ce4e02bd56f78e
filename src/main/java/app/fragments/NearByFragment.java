/*
 * Lists nearby places grouped by category in an expandable list. Data comes from the fragment's
 * own field or, if unset, from the "CategoriesNearBy" preference; element 0 holds the categories
 * and element 1 the places. buildGroups produces group names, child names per group and a
 * per-group map from child position to place type, which the child-click listener reads. onResume
 * retries a fragment removal that failed in that listener.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.brateren.biu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapters.CategoryAdapter;
import base.BaseFacebookFragment;
import objects.IdNamePair;
import objects.MapMarker;
import utilities.AppHelper;

@SuppressLint({ "NewApi", "UseSparseArrays" })
public class NearByFragment extends BaseFacebookFragment
{
	View layoutView;
	// Static, so shared by every instance; read through getSelectedName.
	public static String selectedName = "";
	List<Object> data;
	ExpandableListView listView;
	CategoryAdapter adapter;
	
	LinearLayout calcLayout;
	
	HashMap<String, List<String>> childNames;
	List<String> groupNames;
	// Outer key is the group position, inner key the child position within that group, value the
	// place's type.
	HashMap<Integer, HashMap<Integer, Integer>> childIndexMap;

	// Static flag shared with NearByChildClickListener, set when its removal throws.
	static boolean pendingFragmentRemoval = false;
	
	public static String getSelectedName(){return selectedName;}
	
    // Requires layoutView and data. Groups are built before the adapter because the adapter takes
    // groupNames and childNames.
    private void setUpList()
    {
    	listView = (ExpandableListView)layoutView.findViewById(R.id.lvExp);
    	calcLayout = (LinearLayout)layoutView.findViewById(R.id.nearby_calc_layout);
    	buildGroups();
    	adapter = new CategoryAdapter(getActivity(), groupNames, childNames);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new NearByChildClickListener(this));
    }
    
    
    private void buildGroups()
    {
    	groupNames = new ArrayList<String>();
    	childNames = new HashMap<String, List<String>>();
    	childIndexMap = new HashMap<Integer, HashMap<Integer, Integer>>();
    	
    	// Unchecked cast: element 0 must be a List of IdNamePair and element 1 a List of
    	// MapMarker.
    	List<IdNamePair> nearByCategories =  (List<IdNamePair>)data.get(0);

    	int groupCount = 0;
    	for (IdNamePair category: nearByCategories)
    	{
    		// Category id 0 is skipped, so group numbers stay contiguous among the rest. For
    		// example, ids 0, 5 and 7 give group 0 for 5 and group 1 for 7.
    		if(category.getId() != 0)
    		{
    			int inGroupCount = 0;
    			HashMap<Integer, Integer> currentChildMap = new HashMap<Integer, Integer>();
    	    	groupNames.add(category.getName());
    	    	
    	    	List<String> childs = new ArrayList<String>();

    	    	// Each kept category scans the whole place list again, so cost grows with
    	    	// categories times places.
    	    	List<MapMarker> nearby = (List<MapMarker>)data.get(1);
	    		for(MapMarker placemark : nearby)
	    		{
	    			if(placemark.getCategory() == category.getId())
	    			{
	    				childs.add(placemark.getName());
	    				// Child positions count only matching places, in list order, so they line
	    				// up with the order of childs handed to the adapter.
	    				currentChildMap.put(inGroupCount, placemark.getType());
	    				inGroupCount++;
	    			}
	    		}
    	    	
    	    	childIndexMap.put(groupCount, currentChildMap);
    	    	// Keyed by category name: two categories with the same name share one entry, the
    	    	// later list replacing the earlier, while both still get a group.
    	    	childNames.put(category.getName(), childs);
    	    	groupCount++;
    		}
    		
    	}
    	
    }
   
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) 
    {   
    	
    	AppHelper.trackScreen(getActivity().getBaseContext(), "NearBy screen");
        layoutView = inflater.inflate(R.layout.nearby, container, false);
        // A list kept from an earlier view creation is reused without rereading the preference. If
        // the preference is also empty, the list is not set up and the layout stays empty.
        if(data != null)
        {
        	setUpList();
        }
        else
        {
            data =  (List<Object>)AppHelper.readPref("CategoriesNearBy", this.getActivity().getBaseContext());
            if(data != null)
            {
            	setUpList();
            }
        }
         
        return layoutView;
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	if(pendingFragmentRemoval)
        {
    		// Cleared before trying and set again if the commit throws, so the next resume
    		// retries.
    		pendingFragmentRemoval = false;
    		try
    		{
    			FragmentTransaction fts = getFragmentManager().beginTransaction();
    	    	Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
    		    if (fragment != null) {
    		        fts.remove(fragment);
    		        fts.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
    		        fts.commit();
    	    	}
    		}catch(Exception ex){pendingFragmentRemoval = true;}
        }
    }
}
