/*
 * Registers the device with Google Cloud Messaging off the UI thread and saves the returned id
 * under "GcmRegisterId". It then starts GcmServerUploadTask to send the user id, registration id
 * and session token to the server.
 */
package gcm;

import android.os.AsyncTask;

import com.brateren.ServerCommand;

import java.io.IOException;

import utilities.AppHelper;

class GcmRegisterTask extends AsyncTask {
	final GcmRegistrationManager registrar;
    
    GcmRegisterTask(GcmRegistrationManager registrar) {
    	this.registrar = registrar;        	
    }

	protected String registerWithServer(Object... arg0) {

		String msg = "";
		try {
			String id = registrar.gcmClient.register("YOUR_GCM_SENDER_ID");
			AppHelper.writePref("GcmRegisterId", id,
					registrar.context);

			new GcmServerUploadTask(registrar).execute(
					ServerCommand.AddGcm, 
					registrar.userId,
					id,
					registrar.sessionToken);
			
			msg = "Succsess";
		} catch (IOException ex) {
			// On IOException the id is neither saved nor uploaded, and the exception text is
			// returned instead of the success message.
			msg = ex.getMessage();
		}
		return msg;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return registerWithServer(arg0);
	}
	
	@Override
    protected void onPostExecute(Object result) {
		super.onPostExecute(result);
    }	
}
