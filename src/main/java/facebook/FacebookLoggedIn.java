/*
 * Runs the sharing screen for a signed-in Facebook user: it shows the profile, lists the share
 * steps through FriendsAdapter, tracks location with GpsProvider and sends that location to each
 * selected friend. View creation, session changes and activity results all lead to
 * loadUserProfile, which fires an asynchronous "me" request handled by MeRequestCallback. Results
 * from PickerActivity come back through onActivityResult, which routes them to the share step
 * whose list index equals the request code and then calls shareLocation. shareSteps is built in
 * onCreateView, so the callbacks that read it need the view to have been created first.
 */
package facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;
import com.brateren.ServerCommand;
import com.brateren.biu.R;
import base.BaseFacebookFragment;
import gps.GpsProvider;
import common.ShareStep;
import gcm.GcmRegistrationManager;
import utilities.AppHelper;
import utilities.DialogLauncher;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FacebookLoggedIn extends BaseFacebookFragment {
	
	/**
	 * Started when the view is created and again on resume if it is not running; stopped in onStop
	 * and after a share that found a location.
	 */
	private GpsProvider locationTracker;
	private GcmRegistrationManager gcmRegistrar;
	private Button endSharingButton;
	private Button logoutButton;
	private UiLifecycleHelper uiLifecycleHelper;
	ProfilePictureView profilePictureView;
	TextView userNameView;
	private ListView friendsListView;
	/**
	 * onActivityResult uses the request code as an index into this list, and shareLocation reads
	 * the selected users from the entry at index 0.
	 */
	private List<ShareStep> shareSteps;
	/**
	 * Facebook id of the current user, read by registerGcm and shareLocation; no method in this
	 * class assigns it.
	 */
	String lastUserId;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Session session = Session.getActiveSession();

		if (session != null && session.isOpened()) {
			loadUserProfile(session);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 100 goes to the Facebook lifecycle helper. Any other OK result whose code
		// is in the range 0 to size-1 goes to that share step, so code 0 reaches the friend
		// selection step.
		if (requestCode == 100) {			
			uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
		} else  {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode >= 0 && requestCode < shareSteps.size()) {
					shareSteps.get(requestCode).setStatusText(getString(R.string.action_people_done));
					shareSteps.get(requestCode).handleResult(data);
				}
			}
		}
		
	    // Every OK result, including one with code 100, triggers a share attempt.
	    if (resultCode == Activity.RESULT_OK) {
            shareLocation();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiLifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		AppHelper.trackScreen(getActivity().getBaseContext(), "Share screen");
		View view = inflater.inflate(R.layout.fragment_facebook_logged_in,
				container, false);
		
		gcmRegistrar = GcmRegistrationManager.getInstance(getActivity());
		
		ActionBar b = ((SherlockFragmentActivity)getActivity()).getSupportActionBar();
		b.hide();
		
		uiLifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);
		
		endSharingButton = (Button) view.findViewById(R.id.btn_end_sharing);
		logoutButton = (Button)view.findViewById(R.id.btn_loggout);		

		locationTracker = new GpsProvider();
		
		locationTracker.start(getActivity().getApplicationContext(), 1, true);
		
		profilePictureView = (ProfilePictureView) view.findViewById(R.id.selection_profile_pic);
		profilePictureView.setCropped(true);

		userNameView = (TextView) view.findViewById(R.id.selection_user_name);
		friendsListView = (ListView) view.findViewById(R.id.selection_list);

		shareSteps = new ArrayList<ShareStep>();
		// Placed at index 0, the position that shareLocation and the request-code lookup in
		// onActivityResult rely on.
		shareSteps.add(new FriendSelectionStep(this, 0));

		// Each step restores from the same bundle that onSaveInstanceState filled through each
		// step's saveState.
		if (savedInstanceState != null) {
			for (ShareStep s : shareSteps) {
				s.restoreState(savedInstanceState);
			}
		}

		endSharingButton.setOnClickListener(new EndSharingListener(this));
		
		logoutButton.setOnClickListener(new LogoutListener(this));

		friendsListView.setAdapter(new FriendsAdapter(this,
				getActivity(),
				R.id.selection_list,
				shareSteps));

		Session session = Session.getActiveSession();

		if (session != null && session.isOpened()) {
			loadUserProfile(session);
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiLifecycleHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiLifecycleHelper.onResume();
		
		// Any exception from checking or restarting the tracker is ignored, so the resume still
		// completes.
		try {
			if (!locationTracker.isRunning()) {
				locationTracker.start(getActivity().getApplicationContext(), 1, true);
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		for (ShareStep s : shareSteps) {
			s.saveState(outState);
		}

		uiLifecycleHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		locationTracker.stop();
	}
	
	private void loadUserProfile(Session session){
		Request request = Request.newMeRequest(session,
				new MeRequestCallback(FacebookLoggedIn.this ,session));
		request.executeAsync();
	}
	
	private Session.StatusCallback sessionCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {		
			onSessionStateChanged(session, state, exception);			
		}
	};
	
	/**
	 * PickerActivity answers with RESULT_OK and a null intent, so a step's handleResult receives
	 * null data and the chosen friends are in BraterenApplication instead.
	 */
	final void startPicker(Uri uri, int requestCode) {
		Intent intent = new Intent();
		intent.setData(uri);
		intent.setClass(getActivity(), PickerActivity.class);
		startActivityForResult(intent, requestCode);
	}
	
	final void onSessionStateChanged(Session session,
			SessionState state, Exception exception) {
		
		if (session != null && session.isOpened()) {
			loadUserProfile(session);
		}	
	}
	
	/**
	 * Registers only when the manager's stored user id differs from lastUserId, so repeated
	 * profile loads for the same user do nothing. The user id and session token are set before
	 * registerIfNeeded because the background registration reads them from the manager.
	 */
	final void registerGcm(String sessionToken) {
		if (!gcmRegistrar.getUserId().equals(lastUserId)) {
			gcmRegistrar.setUserId(lastUserId);
			gcmRegistrar.setSessionToken(sessionToken);
			gcmRegistrar.registerIfNeeded();
		}
	}
	
	private void shareLocation() {
		
		// Needs a last known fix from the tracker. With two selected friends it starts two
		// ShareLocationTask calls carrying the same coordinates and then stops the tracker;
		// without a fix it only shows the no-location dialog.
		if(locationTracker != null && locationTracker.getLastLocation() != null){
			double latitude = locationTracker.getLastLocation().getLatitude();
			double longitude = locationTracker.getLastLocation().getLongitude();
			
			for (GraphUser user : shareSteps.get(0).getSelectedUsers()) {
				new ShareLocationTask(FacebookLoggedIn.this)
				.execute(ServerCommand.ShareLocation, lastUserId, user.getId(),
						latitude, longitude);
			}
			
			locationTracker.stop();
		}
		else{
			DialogLauncher d = new DialogLauncher((SherlockFragmentActivity)getActivity());
			d.showNoLocation();
		}
	}
}
