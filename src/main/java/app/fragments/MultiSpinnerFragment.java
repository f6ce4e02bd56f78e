/*
 * Shows a multi-select category spinner when the cached "CategoriesNearBy" list is present and
 * non-empty, and an error dialog otherwise. The hosting activity is cast to both ItemCallback and
 * SherlockFragmentActivity, so it must be both. The image button reopens the spinner through
 * SpinnerClickListener.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brateren.biu.R;

import java.util.List;

import base.BaseFacebookFragment;
import objects.MultiSpinner;
import utilities.AppHelper;
import utilities.DialogLauncher;
import utilities.ItemCallback;

@SuppressLint("NewApi")
public class MultiSpinnerFragment extends BaseFacebookFragment 
{
	View layoutView;
	MultiSpinner spinner;
    
    /**
     * Shows the spinner's current selection as a long toast; spinner is only set once onCreateView
     * has run.
     */
    public void onClick(View view)
    {
    	String selected = spinner.getSelectedItemsAsString();
    	Toast.makeText(getActivity(), selected, Toast.LENGTH_LONG).show();
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) 
    {
        layoutView = inflater.inflate(R.layout.fragment_multispinner, container, false);
    	
        spinner = (MultiSpinner)layoutView.findViewById(R.id.mySpinner1);
        
        // The cached list serves only as a presence check here; the spinner loads its categories
        // itself.
        List<Object> data = (List<Object>)AppHelper.readPref("CategoriesNearBy",  this.getActivity().getApplicationContext());
    	
        if(data != null && !data.isEmpty()) 
        {
        	spinner.loadCategories();
	        // Selection changes are reported to the activity, which must implement ItemCallback or
	        // this cast throws.
	        spinner.setHandler((ItemCallback)getActivity());
	        spinner.notifySelected();
	        
	        ImageView btnChange = (ImageView)layoutView.findViewById(R.id.btn_change);
	        btnChange.setOnClickListener(new SpinnerClickListener(this));
        }
    	else
    	{
    		DialogLauncher launch = new DialogLauncher((SherlockFragmentActivity)getActivity());
    		launch.showErrorMessage((SherlockFragmentActivity)getActivity(), getString(R.string.no_data_try_again));
    	}
    	
        return layoutView;
    }

}
