/*
 * Supplies the schedule pages: one DayScheduleFragment per entry of DailySchedule.scheduleItems,
 * with the entry as the page title.
 */
package com.brateren;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SchedulePagerAdapter extends FragmentPagerAdapter {

  final DailySchedule owner;

  public SchedulePagerAdapter(DailySchedule owner, FragmentManager fm) {
    super(fm);
    this.owner = owner;
  }

  @Override
  public Fragment getItem(int position) {
    // Each page is a fragment given its section number as its only argument.
    Fragment fragment = new DayScheduleFragment();
    Bundle args = new Bundle();
    // The zero-based page position is passed as the section number.
    args.putInt("section_number", position);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getCount() {
    // The count and the titles both come from scheduleItems, so a position at or past its length
    // throws in getPageTitle.
    return DailySchedule.scheduleItems.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return DailySchedule.scheduleItems[position];
  }

}
