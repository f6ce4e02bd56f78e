package com.brateren;

import android.support.v4.view.cf;

import com.actionbarsherlock.app.ActionBar;

class SchedulePageChangeListener extends cf {

  final DailySchedule owner;
  /**
   * Page positions are used directly as tab indexes, so tabs and pages must share one order.
   */
  private final ActionBar actionBar;

  SchedulePageChangeListener(DailySchedule owner, ActionBar actionBar) {

    this.owner = owner;
    this.actionBar = actionBar;
  }

  @Override
  public void a(int position) {
    // When swiping between different sections, select
    // the corresponding tab.
    actionBar.setSelectedNavigationItem(position);
  }
}
