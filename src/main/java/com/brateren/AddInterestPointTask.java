/*
 * Reports the server reply to an interest point request as a short toast.
 */
package com.brateren;

import android.annotation.SuppressLint;
import android.widget.Toast;

public class AddInterestPointTask extends RemoteRequestTask {

  final AddInterestPoint owner;

  AddInterestPointTask(AddInterestPoint owner) {
    this.owner = owner;
  }

  @SuppressLint("ShowToast")
  @Override
  protected void onPostExecute(Object result) {
    // A fragment that is no longer attached is skipped, since its activity would be used for the
    // toast.
    if (!owner.isAdded()) {
      return;
    }

    TaskResult taskResult = (TaskResult) result;
    switch (taskResult.type) {
      // Only an AddRecording result shows a toast; any other type is ignored.
      case AddRecording:
        Toast.makeText(owner.activity.getBaseContext(), "Point added", Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }
}
