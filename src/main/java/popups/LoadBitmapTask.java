/*
 * Downloads a bitmap on a background thread through AppHelper.downloadBitmap. Back on the UI
 * thread, it puts the bitmap into the given ImageView, but only while the share dialog is still
 * added. Only the first URL passed to execute is used.
 */
package popups;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import utilities.AppHelper;

class LoadBitmapTask  extends AsyncTask {
    final ShareFriendDialog shareFriendDialog;
    ImageView imageView;

    public LoadBitmapTask(ShareFriendDialog shareFriendDialog, String friendPointId, ImageView profileImage) {
        this.shareFriendDialog = shareFriendDialog;
        imageView = profileImage;
    }

    protected Bitmap loadBitmap(String... urls) {
        Bitmap img = null;
        String urlStr = urls[0];
        try {
            // Any exception is swallowed and img stays null, so showBitmap then sets a null
            // bitmap.
            img = AppHelper.downloadBitmap(urlStr);
        } catch (Exception e) {

        }
        return img;
    }

    protected void showBitmap(Bitmap img) {

        // This check keeps the image view from being touched once the fragment has been removed
        // during the download.
        if (shareFriendDialog.isAdded()) {
            imageView.setImageBitmap(img);

        }

    }

    @Override
    protected Object doInBackground(Object... args) {

        // The cast succeeds only because the caller passes a String[] straight into execute, so
        // args is that array.
        return loadBitmap((String[]) args);


    }

    @Override
    protected void onPostExecute(Object str) {
        showBitmap((Bitmap) str);

    }
}
