/*
 * Deletes the point being edited by sending DeleteInterestPoint with its id. It also removes the
 * point from the local store at once, without waiting for the reply, then closes the form.
 */
package com.brateren;

import android.view.View;

class DeleteInterestPointListener implements View.OnClickListener {

  final AddInterestPoint owner;

  DeleteInterestPointListener(AddInterestPoint owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    new AddInterestPointTask(owner).execute(
        ServerCommand.DeleteInterestPoint, owner.interestPoint.getId());
    owner.interestPointStore.removePointById(owner.interestPoint.getId());
    owner.closeFragment();
  }
}
