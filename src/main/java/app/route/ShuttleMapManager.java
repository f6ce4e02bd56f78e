/*
 * Keeps a map, context, marker table and shuttle list, and registers itself on a new GpsProvider
 * as its location callback. onLocation takes no action.
 */
package app.route;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;

import gps.GpsProvider;
import utilities.LocationCallback;

@SuppressLint("UseSparseArrays")
public class ShuttleMapManager implements LocationCallback
{
	private GoogleMap map;
	private Context context;
	private HashMap<Integer, Marker> markers;
	private GpsProvider router;
	private ArrayList<ArrivalInfo> shuttles;
	
	public ShuttleMapManager(GoogleMap map, Context context) 
	{
		this.map = map;
		this.context = context;
		markers = new HashMap<Integer, Marker>();
		router = new GpsProvider();
		router.addListener(this);
		shuttles = new ArrayList<ArrivalInfo>();
	}
	

	@Override
	public void onLocation(Location loc)
	{
		
	}

}
