/*
 * Downloads a bitmap from a URL on a background thread. On the UI thread it keeps the result in
 * the task and hands it to AppHelper's cache.
 */
package com.brateren;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import utilities.AppHelper;

class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

  final Map owner;
  Bitmap bitmap;

  public BitmapLoadTask(Map owner, String dummyParam, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  /**
   * The actual process that is run in a background thread.
   */
  protected Bitmap loadBitmap(String... params) {
    // Only the first parameter is used as the URL.
    String url = params[0];
    Bitmap bitmap = null;
    // A failed download leaves null, which onPostExecute still stores and caches.
    try {
      bitmap = AppHelper.downloadBitmap(url);
    } catch (Exception error) {
    }
    return bitmap;
  }

  /**
   * Stores the loaded bitmap and caches it.
   */
  protected void showBitmap(Bitmap bitmap) {
    // Runs on the UI thread through onPostExecute.
    this.bitmap = bitmap;
    AppHelper.setCachedBitmap(bitmap);
  }

  @Override
  protected Bitmap doInBackground(String... params) {
    return loadBitmap(params);
  }

  @Override
  protected void onPostExecute(Bitmap result) {
    showBitmap(result);
  }
}
