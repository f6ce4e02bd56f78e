/*
 * Sends the device's last known position to a contact picked from the address book, with no layout
 * of its own. onCreate reads the user's own number from "userDetails". If it is empty,
 * InsertPhoneNumber runs under request 2, and its OK result rereads the number and opens the
 * contact picker under request 1; otherwise the picker opens at once. The picker result resolves
 * the contact's first phone number and, when a location is known, hands both numbers and the
 * coordinates to ChooseContactTask as a SendLocation command.
 */
package com.brateren;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.TextView;

import objects.GeoPoint;

public class ChooseContact extends Activity {

	/**
	 * Finds the last location known by the best enabled provider of the LocationManager
	 * 
	 * @return
	 *         GeoPoint using the last known location, or null if there is none
	 */
	private GeoPoint getLastLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// Empty criteria with enabledOnly true accept any enabled provider; null means none is
		// enabled.
		String provider = locationManager.getBestProvider(criteria, true);
		Location location = provider == null ? null : locationManager.getLastKnownLocation(provider);
		if (location == null)
			return null;
		// The GeoPoint constructor takes longitude first, while the task call below passes
		// latitude before longitude.
		return new GeoPoint(location.getLongitude(), location.getLatitude());
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (1):
			if (resultCode == Activity.RESULT_OK && data != null) {
				Cursor cursor = null;
				Uri contactData = null;
				contactData = data.getData();
				// managedQuery ties this cursor to the activity lifecycle, so only the phone
				// cursor is closed explicitly.
				cursor = managedQuery(contactData, null, null, null, null);
				ContentResolver cr = getContentResolver();
				if (cursor.moveToFirst()) {
					String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
					Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId },
							null);
					// Only the first phone row is read, so a contact with several numbers gets the
					// first one the query returns.
					if (phone.moveToFirst()) {
						contactNumber = phone.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						GeoPoint g = getLastLocation();
						// With no known location, no task is started and nothing is sent.
						if (g != null) {
							ChooseContactTask task = new ChooseContactTask(ChooseContact.this);
							task.execute(ServerCommand.SendLocation, phoneNumber, contactNumber, Double.valueOf(g.latitude),
									Double.valueOf(g.longitude), "msg");
						}

					}
					phone.close();
				}
			}

			break;

		case (2):
			if (resultCode == Activity.RESULT_OK) {
				// Reread because InsertPhoneNumber has just stored the number.
				phoneNumber = getSharedPreferences("userDetails", MODE_PRIVATE).getString("phoneNumber", "");
				Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(i, 1);
			}
			break;
		}
	}

	private String contactNumber = "";
	TextView textView;
	private String phoneNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textView = new TextView(this);
		textView.setTextSize(38);
		SharedPreferences prefs = getSharedPreferences("userDetails", MODE_PRIVATE);
		phoneNumber = prefs.getString("phoneNumber", "");
		// An empty string means no number has been stored yet.
		if (phoneNumber.equalsIgnoreCase("")) {
			Intent intent = new Intent(this, InsertPhoneNumber.class);
			startActivityForResult(intent, 2);
		} else {
			Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(i, 1);
		}

	}

}
