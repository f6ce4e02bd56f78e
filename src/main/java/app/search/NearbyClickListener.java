/*
 * Handles the drawer's nearby button. Without a network connection it shows the internet-disabled
 * dialog; otherwise it replaces the content frame with a new NearByFragment. In either case the
 * navigation drawer closes afterwards. The drawer's listener is cast to SherlockFragmentActivity
 * and FragmentActivity, so it must be such an activity.
 */
package app.search;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brateren.biu.R;

import app.fragments.NearByFragment;
import utilities.AppHelper;
import utilities.DialogLauncher;
import utilities.DrawerMenu;

//******* Calling nearby module ************//
class NearbyClickListener implements View.OnClickListener {
    final SearchDrawerView drawer;

    NearbyClickListener(SearchDrawerView drawer) {
        this.drawer = drawer;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (!AppHelper.isNetworkAvailable(drawer.getContext())) {

            DialogLauncher dialogLauncher = new DialogLauncher((SherlockFragmentActivity) drawer.listener);
            dialogLauncher.showInternetDisabled();
        } else {
            NearByFragment nearbyFragment = new NearByFragment();

            FragmentManager fragmentManager =
                    ((FragmentActivity) drawer.listener).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, nearbyFragment);
            // addToBackStack isn't called, so the replaced fragment isn't kept on the back stack.
            fragmentTransaction.commit();
        }
        DrawerMenu.closeDrawer(Gravity.START);
    }
}
