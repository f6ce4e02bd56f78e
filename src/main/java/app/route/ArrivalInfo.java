/*
 * Holds one shuttle report: id, map position, a distance value and a time in seconds, which
 * getTimeMillis turns into milliseconds.
 */
package app.route;

import com.google.android.gms.maps.model.LatLng;

public class ArrivalInfo
{
	Integer id;
	LatLng position;
	double distance;
	int seconds;
	
	public ArrivalInfo(LatLng position, Integer id, int seconds, double distance)
	{
		this.position = position;
		this.id = id;
		this.seconds = seconds;
		this.distance = distance;
	}

	public Integer getId() 
	{
		return id;
	}

	public LatLng getPosition() 
	{
		return position;
	}

	public double getDistance() 
	{
		return distance;
	}

	/**
	 * Integer product, for example 90 seconds gives 90000.
	 */
	public int getTimeMillis() 
	{
		return seconds * 1000;
	}

	@Override
	public String toString() 
	{
		return id + ", " + position + ", " + distance + ", " + seconds;
	}
}
