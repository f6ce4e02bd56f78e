/*
 * Sends the registration to the server through RemoteRequestTask. Creating it posts the signed-in
 * toast to the registrar's activity UI thread, before execute is called.
 */
package gcm;

import com.brateren.RemoteRequestTask;

public class GcmServerUploadTask extends RemoteRequestTask {
	final GcmRegistrationManager registrar;
    
    GcmServerUploadTask(GcmRegistrationManager registrar) {
    	super();
    	this.registrar = registrar;
    	this.registrar.activity.runOnUiThread(new GcmSignedInToast(this));    	
    }
}
