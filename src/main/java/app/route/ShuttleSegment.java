/*
 * One stop in the chain built by ShuttleEstimator: its stop number, position, next stop and
 * offset, the travel seconds from this stop to the next. estimateSeconds walks the chain
 * recursively toward a target stop number.
 */
package app.route;

import com.google.android.gms.maps.model.LatLng;

import objects.InterestPoint;
import utilities.AppHelper;

public class ShuttleSegment
{
	public ShuttleSegment(String name, int index, LatLng position)
	{
		this.position = position;
		this.name = name;
		this.index = index;
	}
	
	public ShuttleSegment(InterestPoint stop)
	{
		this(stop.getName(), stop.getNumber(), stop.getLocation().getLatLng());
	}
	
	int index;
	LatLng position;
	ShuttleSegment next;
	String name;
	int offset;
	
	/**
	 * Adds, for each stop from this one up to but not including the target, a fixed number of
	 * seconds chosen by travel mode and stop number plus that stop's offset. Example in mode 2:
	 * stops 3, 4 and 5 with offsets 60 and 90, target 5, give (10+60)+(10+90)+0 = 170.
	 */
	public int estimateSeconds(int index)
	{
		// Gives -1 for a stop behind this one or beyond the end of the chain.
		if(index == this.index)
			return 0;
		if(next == null || index < this.index)
			return -1;
		
		int eta;
		if(AppHelper.getTravelMode() == 1)
		{
			if(this.index == 7 || this.index == 8|| this.index == 10|| this.index == 11)
				eta = 13;
			else if(this.index == 13 || this.index == 4)
				eta = 2;
			else
				eta = 8;
		}
		else
		{
	    	eta = 10;
		}
		int rest = next.estimateSeconds(index);
		if(rest == -1)
			return -1;
		eta += offset + rest;
			
		return eta;
	}

	public LatLng getPosition() 
	{
		return position;
	}

	public void setNext(ShuttleSegment segment)
	{
		next = segment;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void setOffset(int seconds)
	{
		offset = seconds;
	}
	
	public ShuttleSegment getNext()
	{
		return next;
	}
}
