/*
 * Sends one batch of recorded path points to the server; the reply is not used.
 */
package com.brateren;

public class PathUploadTask extends RemoteRequestTask {

  final PathRecorder recorder;

  PathUploadTask(PathRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  protected void onPostExecute(Object result) {
  }
}
