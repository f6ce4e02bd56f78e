/*
 * Stops navigation on the Map when the view is clicked.
 */
package com.brateren;

import android.view.View;

class StopNavigationListener implements View.OnClickListener {

  final Map owner;

  StopNavigationListener(Map owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.stopNavigation();
  }
}
