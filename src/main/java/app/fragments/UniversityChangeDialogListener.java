/*
 * Handles the confirmation dialog for a university change. On the positive button it stores the
 * 1-based university number, resets the interest point manager and starts the Intro activity. The
 * negative button does nothing.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.brateren.Intro;

import objects.InterestPointManager;
import utilities.AppHelper;

class UniversityChangeDialogListener implements DialogInterface.OnClickListener {

    final UniversitySpinnerListener parentListener;
    private final int universityIndex;

    UniversityChangeDialogListener(UniversitySpinnerListener universitySpinnerListener, int position) {
        parentListener = universitySpinnerListener;
        universityIndex = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
        case DialogInterface.BUTTON_POSITIVE:
            // Position is 0-based and the stored value 1-based: position 1 is saved as 2, matching
            // the minus one in SettingsFragment.
            AppHelper.writePrefRaw("whichUniversity", universityIndex + 1, parentListener.fragment.getActivity().getBaseContext());
            InterestPointManager.getInstance(parentListener.fragment.getActivity()).reset();
            Intent intent = new Intent(parentListener.fragment.getActivity(), Intro.class);
            parentListener.fragment.startActivity(intent);
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            break;
        }
    }
}
