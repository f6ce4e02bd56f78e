/*
 * Spinner listener for the university setting. Every selection after the first opens a yes/no
 * dialog whose two buttons both go to one UniversityChangeDialogListener carrying the picked
 * position. The first callback only clears the fragment's skipInitialSelection flag.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.brateren.biu.R;

class UniversitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final SettingsFragment fragment;

    UniversitySpinnerListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
	    if (!fragment.skipInitialSelection) {
	        // One listener serves both buttons and tells them apart by its which argument.
	        DialogInterface.OnClickListener dialogClickListener = new UniversityChangeDialogListener(this, position);

	        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
	        builder.setMessage(fragment.getResources().getString(R.string.settings_sure)).setPositiveButton(fragment.getResources().getString(R.string.settings_sure_yes), dialogClickListener)
	            .setNegativeButton(fragment.getResources().getString(R.string.settings_sure_no), dialogClickListener).show();
	    }
	    else
	    {
	        // The first selection is the one made while the screen is set up
	        fragment.skipInitialSelection = false;
	    }
    }
	
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
    	
    }
}
