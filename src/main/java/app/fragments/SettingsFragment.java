/*
 * Settings screen with a university spinner. It preselects the stored university and attaches a
 * listener that asks for confirmation before switching; skipInitialSelection lets that listener
 * ignore the selection event caused by the preselection.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.brateren.biu.R;

import base.BaseFacebookFragment;
import utilities.AppHelper;

@SuppressLint({ "NewApi", "UseSparseArrays" })
public class SettingsFragment extends BaseFacebookFragment
{
	View layoutView;
	Spinner universitySpinner;
	// Cleared by UniversitySpinnerListener on its first callback.
	boolean skipInitialSelection = true;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		AppHelper.trackScreen(getActivity().getBaseContext(), "Settings screen");
		
		layoutView = inflater.inflate(R.layout.settings, container, false);
		universitySpinner = (Spinner)layoutView.findViewById(R.id.settings_uni_spinner);
		// The saved university is 1-based against 0-based positions, e.g. university 2 selects
		// position 1.
		universitySpinner.setSelection(AppHelper.getUniversityId(getActivity().getBaseContext()) - 1);
		universitySpinner.setOnItemSelectedListener(new UniversitySpinnerListener(this));
		return layoutView;
	}

}
