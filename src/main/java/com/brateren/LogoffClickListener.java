/*
 * Opens a yes/no dialog that asks the user to confirm logging off, with its texts taken from
 * string resources.
 */
package com.brateren;

import android.view.View;

import com.brateren.biu.R;

import utilities.DialogLauncher;

class LogoffClickListener implements View.OnClickListener {

  final DailySchedule owner;

  LogoffClickListener(DailySchedule owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Asks for confirmation before logging off; the owner's caller receives the answer.
    DialogLauncher dialog = new DialogLauncher(owner
        .getSherlockActivity());

    String title = owner.getString(R.string.logoff_confirm_question);
    String noButtonText = owner.getString(R.string.logoff_dont_confirm);
    String yesButtonText = owner.getString(R.string.logoff_confirm);

    // The yes text comes before the no text in this call.
    dialog.showLogOffDialog(owner.getSherlockActivity(),
        owner.caller, yesButtonText, noButtonText, title);
  }
}
