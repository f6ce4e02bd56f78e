/*
 * Hosts three fragments from the layout (not logged in, logged in, user settings) and keeps
 * exactly one visible. onCreate hides all three, and onResumeFragments shows index 1 or 0
 * depending on whether the active Facebook session is open. Lifecycle calls are forwarded to
 * UiLifecycleHelper. Session changes reach onSessionChanged through FacebookSessionCallback and
 * act only while the activity is resumed. Opening user settings adds a back stack entry, so Back
 * returns to the previous fragment.
 */
package com.brateren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.brateren.biu.R;

import utilities.AppHelper;

	@SuppressLint("NewApi")
	public class FacebookAuth extends SherlockFragmentActivity {

	/**
	 * Set in onResume and cleared in onPause; session changes arriving while paused are ignored.
	 */
	private boolean isResumed = false;
	private UiLifecycleHelper	uiHelper;
	private Session.StatusCallback	sessionCallback;
	/**
	 * Indices are fixed in onCreate: 0 not logged in, 1 logged in, 2 user settings. showFragment
	 * needs all three non-null.
	 */
	private Fragment[] fragments = new Fragment[3];

	private void showFragment(int toShow, boolean addToBackStack) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == toShow) {
				transaction.show(fragments[i]);
			} else {
				transaction.hide(fragments[i]);
			}
		}
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	final void onSessionChanged(Session session, SessionState state, Exception exception) {
		if (isResumed) {
			FragmentManager manager = getSupportFragmentManager();
			int backStackSize = manager.getBackStackEntryCount();
			// The entry count is read once before popping, so every entry, such as an open
			// settings screen, is popped before switching.
			for (int i = 0; i < backStackSize; i++) {
				manager.popBackStack();
			}
			if (state.isOpened()) {
				// A state that is neither opened nor closed, such as one still opening, leaves the
				// current fragment shown.
				showFragment(1, false); 
			} else if (state.isClosed()) {
				showFragment(0, false); 
			}

		}

	}

	public void showUserSettings() {
		showFragment(2, true);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results reach neither super nor the Facebook helper.
		if (resultCode != Activity.RESULT_CANCELED) {
			super.onActivityResult(requestCode, resultCode, data);
			uiHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		AppHelper.clearContentFragment(getSupportFragmentManager());
		super.onBackPressed();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_auth);
		
		sessionCallback = new FacebookSessionCallback(this);
		
		uiHelper = new UiLifecycleHelper(this, sessionCallback);
		uiHelper.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		
		fragments[0] = fm.findFragmentById(R.id.notLogedInFragment);
		fragments[1] = fm.findFragmentById(R.id.loggedInFragment);
		fragments[2] = fm.findFragmentById(R.id.userSettingsFragment);
		
		FragmentTransaction transaction = fm.beginTransaction();
		
		for (int i = 0; i < fragments.length; i++) {
			transaction.hide(fragments[i]);
		}
		transaction.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
		isResumed = false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		isResumed = true;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		Session session = Session.getActiveSession();

		// This covers resumes after a session change that onSessionChanged ignored while paused.
		if (session != null && session.isOpened()) {
			// the session is already open,
			// show the logged in fragment
			showFragment(1, false);
		} else {
			// otherwise show the not logged in fragment
			showFragment(0, false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
