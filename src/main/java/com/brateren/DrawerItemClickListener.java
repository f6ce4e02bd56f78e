/*
 * Forwards only the clicked row position of the navigation drawer to DrawerMenu.
 */
package com.brateren;

import android.view.View;
import android.widget.AdapterView;

import utilities.DrawerMenu;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

  final Map owner;

  DrawerItemClickListener(Map owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    DrawerMenu.selectItem(position);
  }
}
