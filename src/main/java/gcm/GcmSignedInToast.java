/*
 * Runnable that the upload task posts to the UI thread; it shows a long toast with the
 * gcm_sign_continue text, using the registrar's activity and its context's resources.
 */
package gcm;

import android.widget.Toast;

import com.brateren.biu.R;

class GcmSignedInToast implements Runnable{
	final GcmServerUploadTask task;
    
    GcmSignedInToast(GcmServerUploadTask task) {
    	this.task = task;
    }
    
    @Override public void run() {
    	Toast toast = Toast.makeText(task.registrar.activity, 
    			task.registrar.context.getResources().getString(R.string.gcm_sign_continue), Toast.LENGTH_LONG);
    	toast.show();
    }
}
