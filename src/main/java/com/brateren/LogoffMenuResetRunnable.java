/*
 * Resets the drawer menu of the hosting activity, which must be a Map.
 */
package com.brateren;

class LogoffMenuResetRunnable implements Runnable {

  final DailySchedule owner;

  LogoffMenuResetRunnable(DailySchedule owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ((Map) owner.getActivity()).resetDrawerMenu();
  }
}
