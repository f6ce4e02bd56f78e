package utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brateren.AddInterestPoint;
import com.brateren.DailySchedule;
import com.brateren.FacebookAuth;
import com.brateren.Map;
import com.brateren.NewRecord;
import com.brateren.biu.R;

import java.util.ArrayList;

import app.drawer.DrawerItem;
import app.search.DrawerListAdapter;
import app.search.SearchDrawerView;
import app.fragments.SettingsFragment;

public class DrawerMenu {

	//Members
	private static DrawerLayout drawerLayout;
	private static ListView drawerList;
	private static FrameLayout searchFrame;
	private static ActionBarDrawerToggle drawerToggle;
	private static String[] itemTitles;
	private static TypedArray itemIcons;
	private static ArrayList<DrawerItem> menuItems;
	private static DrawerListAdapter menuAdapter;
	private static Context appContext;
	private static SherlockFragmentActivity hostActivity;
	static int selectedPosition = -1;

	@SuppressLint({ "Recycle", "NewApi" })
	public static ListView setup(Context appContext,SherlockFragmentActivity host)
	{

		DrawerMenu.appContext = appContext;
		hostActivity = host;
		itemTitles = appContext.getResources().getStringArray(R.array.nav_drawer_items);
		itemIcons = appContext.getResources().obtainTypedArray(R.array.nav_drawer_icons);

		drawerLayout = (DrawerLayout)hostActivity.findViewById(R.id.drawer_layout);
		drawerList = (ListView)hostActivity.findViewById(R.id.list_slidermenu);
		searchFrame = (FrameLayout) hostActivity.findViewById(R.id.list_slidersearch);


		menuItems = new ArrayList<DrawerItem>();
		for (int i = 0; i < itemTitles.length; i++) {
			menuItems.add(new DrawerItem(itemTitles[i],itemIcons.getResourceId(i, -1)));
		}

		if(AppHelper.isUserLoggedIn(appContext))
		{
			menuItems.add(new DrawerItem(appContext.getResources().getString(R.string.startRecording),R.drawable.ic_action_play));
			menuItems.add(new DrawerItem(appContext.getResources().getString(R.string.newInterestPoint),R.drawable.ic_action_new));
		}

		ArrayList<DrawerItem> footerItems = new ArrayList<DrawerItem>();
		footerItems.add(new DrawerItem(itemTitles[2], itemIcons.getResourceId(2, -1)));
		itemIcons.recycle();

		menuAdapter = new DrawerListAdapter(appContext.getApplicationContext(),menuItems);
		drawerList.setAdapter(menuAdapter);


		//Set search view
		SearchDrawerView searchView = new SearchDrawerView(appContext.getApplicationContext(), (SelectionCallback) hostActivity);
		searchFrame.addView(searchView);


		//ActionBar backButton

		hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		hostActivity.getSupportActionBar().setHomeButtonEnabled(false);
		hostActivity.getSupportActionBar().setDisplayShowHomeEnabled(false);

		//Drawer Toggle
		drawerToggle = new DrawerToggle(hostActivity, drawerLayout,
				R.drawable.ic_action_menu,
				R.string.app_name,
				R.string.app_name
				);
		
		drawerLayout.setDrawerListener(drawerToggle);

		return drawerList;
	}


	public static void removeExtraItems(){
		if(menuItems.size() == itemTitles.length + 2){
			menuItems.remove(menuItems.size()-1);
			menuItems.remove(menuItems.size()-1);
		}

	}
	
	public static void openDrawer(int gravity, int otherGravity){
		if(isOpen(otherGravity))
		{
			closeDrawer(otherGravity);
		}

		AppHelper.hideKeyboard(hostActivity);
		drawerLayout.openDrawer(gravity);
		
	}
	
	public static void onConfigurationChanged(Configuration newConfig){
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	public static boolean isOpen(int gravity){
		return drawerLayout.isDrawerOpen(gravity);
	}
	
	public static void addInterestPoint(){
    	Fragment cmdFragment = new AddInterestPoint();
    	hostActivity.getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.content_frame, cmdFragment)
        .commit();
	}
	
	public static void addRecordingItems(){
		if(menuItems.size() == itemTitles.length){
			menuItems.add(new DrawerItem(appContext.getResources().getString(R.string.startRecording),R.drawable.ic_action_play));
			menuItems.add(new DrawerItem(appContext.getResources().getString(R.string.newInterestPoint),R.drawable.ic_action_new));
		}
	}
	
	public static void closeDrawer(int gravity){

		if(isOpen(gravity))
		{
			drawerLayout.closeDrawer(gravity);
			AppHelper.hideKeyboard(hostActivity);
		}
	}
	
	public static void notifyMenuChanged(){
		menuAdapter.notifyDataSetChanged();

	}
	
	public static void setCurrent(int pos){
		selectedPosition = pos;
	}
	
	@SuppressLint("NewApi")
	public static void selectItem(int position) {
		// Highlight the selected item and close the drawer

		if(!(position == 1 ||  position == 6) || selectedPosition != position )
		{
			Fragment cmdFragment = null;
			switch(position){
			case 5:
				cmdFragment = new SettingsFragment();
				break;
			case 4:
				drawerLayout.closeDrawer(drawerList);
				toggleShuttle();
				break;
			case 0:
				removeFragment();
				drawerLayout.closeDrawer(drawerList);
				break;
			case 3:
				drawerLayout.closeDrawer(drawerList);
				if(AppHelper.isNetworkAvailable(appContext)){
					if(position == selectedPosition){
						((SelectionCallback) hostActivity).onRefresh();
					}else{
						((SelectionCallback) hostActivity).onToggle(false);	
					}
				}else{
					new DialogLauncher(hostActivity).showInternetDisabled();

				}
				break;
			case 1:
				if(AppHelper.getTravelMode() == 1)
					cmdFragment = new DailySchedule();
				else
				{
					new DialogLauncher(hostActivity).showErrorWithButton(
							hostActivity, hostActivity.getResources()
							.getString(R.string.currently_unavailable),
							R.string.popup_btn_close);
					return;
				}

				break;
			case 6:
				new DialogLauncher(hostActivity).showErrorWithButton(hostActivity, hostActivity.getResources().getString(R.string.credits),
						R.string.popup_btn_close);
				selectedPosition = position;
				return;
			case 2:
				drawerLayout.closeDrawer(drawerList);
				if(AppHelper.isGpsEnabled(appContext)){
					removeFragment();
					Intent authenticate = new Intent(appContext,FacebookAuth.class);
					hostActivity.startActivity(authenticate);
				}else{
					new DialogLauncher(hostActivity).showGpsDisabled();
					drawerLayout.closeDrawer(drawerList);
				}
				break;
			case 7:
				drawerLayout.closeDrawer(drawerList);
				hostActivity.startActivity(new Intent(appContext, NewRecord.class));
				break;
			case 8:
				drawerLayout.closeDrawer(drawerList);
				addInterestPoint();
				break;

			default:
				break;
			}

			selectedPosition = position;	
			if(cmdFragment != null)
			{
				hostActivity.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, cmdFragment)
				.commit();

				drawerList.setItemChecked(position, true);
				drawerList.setSelection(position);
				drawerLayout.closeDrawer(drawerList);

			}
		}
		else
		{
			closeDrawer(Gravity.END);
		}

	}
	
	public static void hideSearch(){
		LinearLayout searchLayout = (LinearLayout) hostActivity.findViewById(R.id.search_calc_layout);
		searchLayout.setVisibility(View.INVISIBLE);
	}
	
	@SuppressLint("InlinedApi")
	public static void toggleShuttle(){

		Map map= ((Map) hostActivity);
		if(!map.isTracking())
		{
			removeFragment();
			menuItems.set(4,new DrawerItem(appContext
					.getResources().getString(R.string.stop_shuttle_services),R.drawable.ic_action_shuttle));
			map.toggleTracking();
				
		}
		else
		{
			menuItems.set(4,new DrawerItem(itemTitles[4],R.drawable.ic_action_shuttle));
			map.toggleTracking(); // Stop tracking.
		}

		closeDrawer(Gravity.START);

		menuAdapter.notifyDataSetChanged();
		drawerList.invalidate();

	}
	
	public static void removeFragment()
	{	

		try{
			FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
	        Fragment fragment = hostActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	        selectedPosition = 0;
	        if (fragment != null) {
	        	transaction.remove(fragment);
	        	transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
	        	transaction.commit();
	        }
	    }
		catch(Exception e){

		}
	}
	
	public static void reset(){
		selectedPosition = -1;
	}
	
	public static void syncDrawerState(){
		drawerToggle.syncState();
	}
	
}
