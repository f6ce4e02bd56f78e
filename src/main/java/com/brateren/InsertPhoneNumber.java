/*
 * Saves whatever number the user typed, even an empty one, under "phoneNumber" in "userDetails",
 * then finishes with RESULT_OK, the result ChooseContact's request 2 waits for.
 */
package com.brateren;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brateren.biu.R;

public class InsertPhoneNumber extends Activity {

	public void getInput(View view) {
		EditText editPhone = (EditText) findViewById(R.id.edit_phone);
		SharedPreferences.Editor editor = getSharedPreferences("userDetails", MODE_PRIVATE).edit();
		editor.putString("phoneNumber", editPhone.getText().toString());
		// commit writes synchronously, so the caller can read the new value as soon as it gets the
		// result.
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insert_phone_number);
	}

	

}
