/*
 * State for one tracked shuttle: its map marker, id, last reported position, the route point it
 * heads for, and the nearest route point found last, which bounds the next search.
 * ShuttleEstimator creates it in trackNewShuttle and updates it in updateShuttle.
 */
package app.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class ShuttleStopMarker
{
	int pointIndex;
	Marker marker;
	Integer shuttleId;
	LatLng position;
	boolean arrived;
	int nearestPointIndex;
	
	public ShuttleStopMarker(ArrivalInfo shuttle, int index, Marker marker, int nearestPointIndex)
	{
		this.shuttleId = shuttle.getId();
		this.marker = marker;
		pointIndex = index;
		position = shuttle.getPosition();
		arrived = false;
		this.nearestPointIndex = nearestPointIndex;
	}

	public Marker getMarker() 
	{
		return marker;
	}
	
	public void setPointIndex(int index)
	{
		pointIndex = index;
	}
	
	public void setPosition(LatLng position)
	{
		this.position = position;
	}
	
	public void setArrived(boolean arrived)
	{
		this.arrived = arrived;
	}
	
	/**
	 * Pre-increment, so the new index is returned: 12 becomes 13 and 13 is returned.
	 */
	public int advancePointIndex()
	{
		return (++pointIndex);
	}
	
	public void setNearestPointIndex(int nearestPointIndex)
	{
		this.nearestPointIndex = nearestPointIndex;
	}
	
	public int getPointIndex() 
	{
		return pointIndex;
	}
	
	/**
	 * Takes the marker off the map; the object itself keeps its state.
	 */
	public void removeMarker() {
		marker.remove();
		
	}
	
	public int getShuttleId()
	{
		// Unboxes shuttleId, so it must not be null.
		return shuttleId;
	}

	public LatLng getPosition() 
	{
		return position;
	}

	public boolean getArrived() 
	{
		return arrived;
	}

	public int getNearestPointIndex() 
	{
		return nearestPointIndex;
	}
}
