/*
 * onCreateView loads the "user_schedule" preference into the static schedule. When it is missing,
 * the screen either shows an error because the GetSchedule service is already running, or replaces
 * itself with the InsertUserPassBarIlan login fragment. Otherwise setupTabs inflates the pager,
 * adds one action bar tab per page and selects the page for today through dayToTabIndex. The
 * static fields schedule, scheduleItems and host are shared with the static helpers; fillAdapter
 * reads host, so onCreateView must have run first. Logging off deletes the stored credentials and
 * schedule, and onDestroy returns the action bar to standard navigation.
 */
package com.brateren;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brateren.biu.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import base.BaseFacebookFragment;
import objects.CourseSlot;
import popups.LogoffCallback;
import utilities.AppHelper;
import utilities.DialogLauncher;

/*
 * DailySchedule class:
 * Shows the saved user schedule as action bar tabs over a view pager,
 * starting on the tab of the current day.
 * Without a saved schedule it opens the login screen instead.
 */

@SuppressLint("NewApi")
public class DailySchedule extends BaseFacebookFragment implements TabListener,
		LogoffCallback {

	/**
	 * Maps a Calendar.DAY_OF_WEEK value to a pager page, Friday 0 through Sunday 5, and a page back
	 * to its day (page 0 to FRIDAY). Any other value, SATURDAY (7) included, is returned unchanged.
	 */
	public static int dayToTabIndex(int day) {
		// tabs are added in reverse order
		switch (day) {
		// 0 is not a DAY_OF_WEEK value, so it can serve as the reverse lookup from page 0.
		case 0:
			return Calendar.FRIDAY;
		case Calendar.SUNDAY:
			return 5;
		case Calendar.MONDAY:
			return 4;
		case Calendar.TUESDAY:
			return 3;
		case Calendar.WEDNESDAY:
			return 2;
		case Calendar.THURSDAY:
			return 1;
		case Calendar.FRIDAY:
			return 0;
		default:
			return day;
		}
	}

	/**
	 * Each course's slot notes hold a day number; a non-numeric note makes parseInt throw. For
	 * every course code meeting on the given day, one slot is returned. Its day field is
	 * overwritten with that code's slot count for the day, and its start time with the earliest
	 * start. Example: code A with slots at 14 and 9 on day 2 gives one entry with setDay(2) and
	 * start "09". The slot kept is the first with that code anywhere in points, and it is changed
	 * in place. A null schedule gives an empty collection.
	 */
	public static objects.InterestPointCollection filterByDay(objects.InterestPointCollection schedule,
			int day) {
		objects.InterestPointCollection result = new objects.InterestPointCollection();
		HashMap<String, Integer[]> coursesDaytimes = new HashMap<String, Integer[]>(); 
		if (schedule != null) {
			ArrayList<CourseSlot> points = schedule.getPoints();
			for (CourseSlot cs : points) { // Check which courses have this day
											// to save
				if (Integer.parseInt(cs.getNotes()) == day) {
					if (coursesDaytimes.containsKey(cs.getCode())) {
						Integer[] csData = coursesDaytimes.get(cs.getCode());
						// csData holds {slot count, earliest start hour} per course code.
						csData[0]++;
						int startTime = Integer.parseInt(cs.getStartTime());
						if (startTime < csData[1]) {
							csData[1] = startTime;
						}
					} else {
						Integer[] csData = new Integer[] {
								1,
								Integer.parseInt(cs.getStartTime()) };
						coursesDaytimes.put(cs.getCode(), csData);
					}
				}
			}
			for (CourseSlot cs : points) {
				if (coursesDaytimes.containsKey(cs.getCode())) {

					Integer[] csData = coursesDaytimes.get(cs.getCode());
					cs.setDay(csData[0]);
					// Pads single digits: 9 becomes "09", 14 stays "14".
					cs.setStartTime(csData[1] < 10 ? "0" + csData[1] : csData[1].toString());
					result.addPoint(cs);
					// Removing the key makes later slots with the same code skip this branch, so
					// each code is added once.
					coursesDaytimes.remove(cs.getCode());
				}
			}

			return result;
		}
		return result;

	}

	public static void fillAdapter(ArrayAdapter<String> adapter,
			objects.InterestPointCollection schedule) {
		adapter.clear();
		ArrayList<CourseSlot> points = schedule.getPoints();
		for (CourseSlot point : points) {
			// Uses the static host set in onCreateView; schedule must not be null.
			adapter.add(point.describe(host));
		}
		adapter.notifyDataSetChanged();
	}

	ViewGroup	container;
	ActionBar ab;
	SchedulePagerAdapter pagerAdapter;
	ViewPager viewPager;
	View rootView;
	LayoutInflater inflater;
	/**
	 * Static and shared by every instance; each onCreateView overwrites it.
	 */
	static objects.InterestPointCollection schedule;
	static String[] scheduleItems;
	static SherlockFragmentActivity host;
	LogoffCallback caller;
	DialogLauncher mDialog;

	private void setupTabs() {
		rootView = inflater.inflate(R.layout.activity_daily_schedule, container, false);

		ImageView logoutButton = (ImageView) rootView.findViewById(R.id.img_logout);
		caller = this;
		logoutButton.setOnClickListener(new LogoffClickListener(this));

		pagerAdapter = new SchedulePagerAdapter(this, this.getChildFragmentManager());
		ab = host.getSupportActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ab.setLogo(new ColorDrawable(0));
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		ab.setIcon(R.drawable.noimage);
		scheduleItems = getResources().getStringArray(R.array.daily_schedule_items);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new SchedulePageChangeListener(this, ab));
		// Tabs are added from the last page down to page 0, so the first tab added carries the
		// last page's title.
		for (int i = pagerAdapter.getCount() - 1; i >= 0; i--) {
			Tab tab = ab.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(this);
			ab.addTab(tab);
		}

		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		// For example, Monday (2) selects page 4, while Saturday (7) is passed through unchanged.
		viewPager.setCurrentItem(dayToTabIndex(day));
	}

	@Override
	public void onLogoffConfirmed() {
		// Clearing the saved schedule makes the next onCreateView take the login path.
		AppHelper.removePrefs(host.getBaseContext(), "BIU_user", "BIU_pass",
					"userName", "user_schedule");
			getActivity().runOnUiThread(new LogoffMenuResetRunnable(this));
			host.getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new InsertUserPassBarIlan()).commit();
			
		
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.trackScreen(getActivity().getBaseContext(), "Scheduele screen");
		host = (SherlockFragmentActivity) getActivity();
		this.inflater = inflater;
		this.container = container;
		mDialog = new DialogLauncher(host);
		ViewGroup bar = (ViewGroup) inflater.inflate(R.layout.action_bar, null);

		schedule = (objects.InterestPointCollection) AppHelper.readPref("user_schedule",
				host.getBaseContext());
		if (schedule == null) {
			if (AppHelper.hasSavedCredentials(host.getBaseContext())) {
				boolean isServiceRunning = false;
				ActivityManager manager = (ActivityManager) getActivity().getSystemService(
						Context.ACTIVITY_SERVICE);
				// Integer.MAX_VALUE asks for all running services; GetSchedule is found by
				// comparing its class name string.
				for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
					if ("services.GetSchedule".equals(service.service.getClassName())) {

						isServiceRunning = true;
						break;
					}
				}
				if (isServiceRunning) {
					mDialog.showErrorWithButton((SherlockFragmentActivity) getActivity(),
							getResources().getString(R.string.get_schedule_already_running),
							R.string.popup_btn_close);
					closeScreen();
				} else {
					host.getSupportFragmentManager().beginTransaction()
							.replace(R.id.content_frame, new InsertUserPassBarIlan()).commit();
				}

			} else{
				host.getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new InsertUserPassBarIlan()).commit();
			}
		} else {
			setupTabs();
			AppHelper.showFirstRunFragment(getActivity(), 3);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Undoes the tab navigation from setupTabs, using the static host that the most recent
		// onCreateView set.
		ab = host.getSupportActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		ab.removeAllTabs();
		ab.setDisplayShowHomeEnabled(false);

	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// The tab position is used directly as the page index.
		viewPager.setCurrentItem(tab.getPosition());
		
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		
	}

	

}
