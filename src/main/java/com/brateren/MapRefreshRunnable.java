package com.brateren;

/**
 * Resets the drawer menu; the owner's activity must be a Map, or the cast throws.
 */
class MapRefreshRunnable implements Runnable {

  final DailySchedule owner;

  MapRefreshRunnable(DailySchedule owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ((Map) owner.getActivity()).resetDrawerMenu();
  }
}
