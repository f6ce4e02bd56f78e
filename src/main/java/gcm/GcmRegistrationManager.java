/*
 * Process-wide singleton that decides whether GCM registration is needed and starts it. Callers
 * set the user id and session token first and then call registerIfNeeded. That method checks
 * Google Play services, looks for a stored registration id and, when none is found, shows a toast
 * and runs GcmRegisterTask, which reads the fields set earlier.
 */
package gcm;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.brateren.biu.R;

import utilities.AppHelper;

public class GcmRegistrationManager {

	private static GcmRegistrationManager instance = null;
	Activity activity;
	Context context;	
	com.google.android.gms.gcm.GoogleCloudMessaging gcmClient;	
	String userId = "";
	String sessionToken = "";
	
	/**
	 * The first caller's activity is kept for dialogs and toasts, and later calls from other
	 * activities get that same instance.
	 */
	public static GcmRegistrationManager getInstance(Activity activity){
		if(instance == null)
			instance = new GcmRegistrationManager(activity.getApplicationContext() , activity);
		
		return instance;
	}
	
	private GcmRegistrationManager(Context context , Activity activity) {
		super();
		this.context = context;		
		this.activity = activity;
		this.gcmClient = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context);
	}
	
	private void registerInBackground() {
		
		new GcmRegisterTask(this).execute(null, null, null);
	}

	private boolean checkPlayServices() {
	    // Returns true only on SUCCESS. A recoverable error shows the Play services dialog and
	    // returns false, and any other error returns false without a dialog.
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	            // The error dialog needs an activity; context is the application context
	            GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
	                    9000).show();
	        } else {
	            return false;
	        }
	        return false;
	    }
	    return true;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void registerIfNeeded(){
		if (checkPlayServices()) {
            String registrationId = (String) AppHelper.readPref("GcmRegisterId", context);
            // A null or empty stored id means no registration was saved, so the task runs. Once an
            // id is saved, later calls do nothing.
            if (registrationId == null || registrationId.length() == 0) {
            	Toast toast = Toast.makeText(context , 
            			context.getResources().getString(R.string.gcm_sign_wait) , 
            			Toast.LENGTH_LONG);
            	toast.show();
            	registerInBackground();
            }
		}
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
