/*
 * Keeps the action bar's tabs in step with swipes between schedule pages.
 */
package com.brateren;

import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;

class SchedulePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

  final DailySchedule owner;
  private final ActionBar actionBar;

  SchedulePageChangeListener(DailySchedule owner, ActionBar actionBar) {

    this.owner = owner;
    // Page positions are used as tab indexes, so pages and tabs must be in the same order.
    this.actionBar = actionBar;
  }

  @Override
  public void onPageSelected(int position) {
    // When swiping between different sections, select
    // the corresponding tab.
    actionBar.setSelectedNavigationItem(position);
  }
}
