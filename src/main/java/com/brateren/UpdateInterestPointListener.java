/*
 * Saves edits to an existing interest point. It sends UpdateInterestPoint with the point's id, the
 * new name, description and number, and its unchanged category. It then updates the local store at
 * once and closes the form.
 */
package com.brateren;

import android.view.View;
import android.widget.EditText;

import com.brateren.biu.R;

class UpdateInterestPointListener implements View.OnClickListener {

  final AddInterestPoint owner;

  UpdateInterestPointListener(AddInterestPoint owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    EditText editName = (EditText) owner.rootView
        .findViewById(R.id.add_building_name);
    EditText editNum = (EditText) owner.rootView
        .findViewById(R.id.add_building_num);
    EditText editDesc = (EditText) owner.rootView
        .findViewById(R.id.add_building_desc);
    String name = editName.getText().toString();
    // Stays -1 when the number field is empty or not an integer.
    int num = -1;
    try {
      num = Integer.parseInt(editNum.getText().toString());
    } catch (Exception ex) {
    }
    String desc = editDesc.getText().toString();
    // The category is kept from the existing point; the form does not change it.
    int category = owner.interestPoint.getCategory();
    // The argument order here is id, name, desc, num, category, unlike the add request.
    new AddInterestPointTask(owner).execute(
        ServerCommand.UpdateInterestPoint, owner.interestPoint.getId(), name,
        desc, num, category);

    // The local copy changes before any server reply arrives.
    owner.interestPointStore
        .updatePoint(owner.interestPoint.getId(), name, num, desc);
    owner.closeFragment();
  }

}
