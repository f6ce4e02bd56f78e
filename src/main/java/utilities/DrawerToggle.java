package utilities;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle{
	DrawerToggle(Activity activity, DrawerLayout drawerLayout,	int drawerImageRes,
			int openDrawerContentDescRes,int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
	}

	@Override
	public void onDrawerClosed(View view) {	
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}
}
