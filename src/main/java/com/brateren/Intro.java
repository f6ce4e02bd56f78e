/*
 * Chooses the university before anything else starts. With no stored id (negative), existing
 * cached map data selects university 1; without it, Choose_university opens. A stored id other
 * than 1 swaps in the general splash image. Only a positive id sets the travel mode, starts the
 * UpdateData service and starts SplashThread.
 */
package com.brateren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.brateren.biu.Choose_university;
import com.brateren.biu.R;

import services.UpdateData;
import utilities.AppHelper;

/**
 * Intro Screen
 * 
 * **/
public class Intro extends Activity {

	
	final int	splashDelay			= 3000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);
		int whichUniversity = AppHelper.getUniversityId(getBaseContext());
		if (whichUniversity < 0) { // check if we have cached data
			Integer version = null;
			// Any exception from reading the version, such as a value that is not an Integer,
			// leaves version null and leads to the chooser.
			try {
				version = (Integer) AppHelper.readPref("Interest_Points_Map_Version",
						getBaseContext());
			} catch (Exception e) {

			}
			if (version != null && version > 0) {// cached map data exists,
				// so university 1 is used
				AppHelper.writePrefRaw("whichUniversity", 1, getBaseContext());
				// Reread so the id matches what getUniversityId returns for the stored value.
				whichUniversity = AppHelper.getUniversityId(getBaseContext());
			} else {
				Intent chooser = new Intent(this, Choose_university.class);
				startActivity(chooser);
			}
		} else {
			switch (whichUniversity) {
			case 1:
				
				break;
			default:
				ImageView iv = (ImageView)findViewById(R.id.imageView1);
				iv.setImageResource(R.raw.splash_general);
				break;
	
			}
		}
		Thread thread = new Thread(new SplashThread(this));

		// An id of 0 shows the general image here but starts neither the service nor the splash
		// thread.
		if (whichUniversity > 0) {
			AppHelper.setTravelMode(whichUniversity);
			startService(new Intent(this, UpdateData.class));
			thread.start();
		}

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
