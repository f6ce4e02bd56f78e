/*
 * Handles the save click on the interest point form by reading name, number and description from
 * the owner's root view. If a current location is found, it sends an addInterestPoint request with
 * longitude, latitude, form values and the selected category through AddInterestPointTask, and
 * puts a marker on the map.
 */
package com.brateren;

import android.view.View;
import android.widget.EditText;

import com.brateren.biu.R;

class AddInterestPointListener implements View.OnClickListener {

  final AddInterestPoint owner;

  AddInterestPointListener(AddInterestPoint owner) {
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

    // The location is stored on the owner, so the marker and request below use the same fix.
    owner.location = owner.getCurrentLocation();

    // if the chosen location is found, send request to server
    if (owner.location != null) {
      new AddInterestPointTask(owner).execute(
          ServerCommand.addInterestPoint, owner.location.getLongitude(),
          owner.location.getLatitude(), name, num, desc,
          owner.selectedCategoryId);

      // The owner's activity must be a Map, or this cast throws.
      Map mapActivity = ((Map) owner.activity);
      mapActivity.addInterestPoint(owner.location, name);
    }
    // The form closes whether or not a location was found.
    owner.closeFragment();

  }
}
