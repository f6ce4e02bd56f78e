/*
 * Waits splashDelay milliseconds on its own thread, then starts the Map activity. It copies the
 * navigate-to-class and share-location extras from the intent that opened Intro.
 */
package com.brateren;

import android.content.Intent;

class SplashThread extends Thread {
    final Intro intro;

    SplashThread(Intro activity) {
        intro = activity;
    }

    @Override
    public void run() {
        try {
            sleep(intro.splashDelay);
        }
        catch (InterruptedException e) {}
        
        Intent coming = intro.getIntent();
        Intent intent = new Intent(intro, Map.class);
        
        // A missing boolean extra reads as false. building is copied only when NevigateClass is
        // true and the extra is present.
        if (coming.getBooleanExtra("NevigateClass", false)) {
        	intent.putExtra("NevigateClass", true);
        	if (coming.hasExtra("building"))
        		intent.putExtra("building", coming.getStringExtra("building"));
        }
        // The three string extras are copied as they are, so a missing one is passed on as null.
        if(coming.getBooleanExtra("share_location",false)){
        	intent.putExtra("share_location", true);
        	intent.putExtra("user_name", coming.getStringExtra("user_name"));
        	intent.putExtra("user_id", coming.getStringExtra("user_id"));
        	intent.putExtra("Point_Id", coming.getStringExtra("Point_Id"));
        }
        intro.startActivity(intent);
    } 
}
