/*
 * Button listener that saves university choice "1" through Choose_university.selectUniversity,
 * which then opens Intro.
 */
package com.brateren.biu;

import android.view.View;

class BiuChooseListener implements View.OnClickListener{

	final Choose_university chooser;
	
	BiuChooseListener(Choose_university _chooser)
	{
		chooser = _chooser;
	}
	
	@Override
	public void onClick(View v) {
		chooser.selectUniversity("1");
	}
	
}
