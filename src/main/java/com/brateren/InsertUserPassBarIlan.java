/*
 * Shows the university login screen, either as a credentials form or, when a cached user name
 * exists, as a panel naming the current user with a change button. Click and focus listeners
 * receive this fragment and work on its fields. The UserPassCallback methods post runnables to the
 * UI thread, so login results can arrive from another thread.
 */
package com.brateren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateren.biu.R;

import base.BaseFacebookFragment;
import callbacks.UserPassCallback;
import utilities.AppHelper;
import utilities.BiuAuth;

public class InsertUserPassBarIlan extends BaseFacebookFragment implements UserPassCallback
{
	
	EditText	passwordField;
	/**
	 * Points to this fragment itself, set in onCreateView.
	 */
	UserPassCallback	callback;
	String	password;
	EditText	userNameField;
	String	userName;
	EditText	newUserField;
	EditText	newPasswordField;
	final void setupForm() {
		Button btnSend = (Button) rootView.findViewById(R.id.btn_send_form);
		btnSend.setOnClickListener(new LoginSubmitListener(this));
	}

	LayoutInflater inflater;
	ViewGroup container;
	BiuAuth auth;
	@Override
	public void onLoginSuccess(String userName) {
		getActivity().runOnUiThread(new WelcomeRunnable(this));
		
	}

	
	@Override
	public void onLoginReset() {
		// Uses the activity captured in onCreateView rather than calling getActivity().
		activity.runOnUiThread(new LoginResetRunnable(this));
		
	}
	Activity activity;
	int retryCount = 0;
	View rootView;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.callback = this;
		this.activity = getActivity();
		this.inflater = inflater;
		this.container = container;
		String cachedUserName = (String) AppHelper.readPref("userName", activity.getBaseContext());
		// A name longer than 50 characters is treated like no cached name, and the form is shown.
		if (cachedUserName==null || cachedUserName.equals("")||cachedUserName.length()>50) {
			rootView = inflater.inflate(R.layout.activity_insert_user_pass_bar_ilan, container, false);
			setupForm();
		} else {
			// Both branches inflate the same layout; this one hides the form and shows the
			// current-user panel instead.
			rootView = inflater.inflate(R.layout.activity_insert_user_pass_bar_ilan, container, false);
			TextView currentUserText = (TextView) rootView.findViewById(R.id.textView2);
			currentUserText.append(cachedUserName);
			RelativeLayout currentLoginLayout = (RelativeLayout) rootView.findViewById(R.id.login_current);
			RelativeLayout formLayout = (RelativeLayout) rootView.findViewById(R.id.fill_form);

			formLayout.setVisibility(View.GONE);
			currentLoginLayout.setVisibility(View.VISIBLE);
			Button btnChange = (Button) rootView.findViewById(R.id.btnChange);
			btnChange.setOnClickListener(new ShowFormClickListener(this));

		}

		// Focus listeners are attached in both branches, including when the form starts hidden.
		userNameField = (EditText) rootView.findViewById(R.id.txtbox_user_BI_login);
		userNameField.setOnFocusChangeListener(new UserNameFocusListener(this));
		passwordField = (EditText) rootView.findViewById(R.id.txtbox_password_BI_login);
		passwordField.setOnFocusChangeListener(new PassFocusListener(this));
		return rootView;
	}

}
