/*
 * Screen for picking a university. Each of its two buttons stores "1" or "2" under the
 * whichUniversity preference and then starts Intro.
 */
package com.brateren.biu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.brateren.Intro;

import utilities.AppHelper;

public class Choose_university extends FragmentActivity {
	
	/**
	 * The value is written before Intro starts. This activity is not finished here, so it stays on
	 * the back stack.
	 */
	void selectUniversity(String value) 
	{
		AppHelper.writePrefRaw("whichUniversity", value, getBaseContext());
		startActivity(new Intent(Choose_university.this, Intro.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_university);
		
		// getActionBar() returns null when the theme has no action bar, so this line needs a theme
		// that has one.
		getActionBar().hide();
		Button btnBiu = (Button) findViewById(R.id.choose_uni_btnBiu);
		btnBiu.setOnClickListener(new BiuChooseListener(this));
		Button btnBgu = (Button) findViewById(R.id.choose_uni_btnBgu);
		btnBgu.setOnClickListener(new BguChooseListener(this));
	}


}
