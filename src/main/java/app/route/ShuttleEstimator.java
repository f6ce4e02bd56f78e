package app.route;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brateren.biu.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.ArrivalListener;
import objects.InterestPoint;
import objects.InterestPointManager;
import utilities.AppHelper;
import utilities.RouteMapManager;

/**
 * Estimates when a shuttle reaches the stop nearest the user. The constructor loads the route,
 * sorts stops by number and chains them into ShuttleSegments keyed by their nearest route point,
 * each segment's offset being the travel seconds to the next stop. onShuttlesUpdated, fed by
 * polling, starts tracking a new shuttle or updates a known one. Both paths find the route point
 * the shuttle will reach and ask the following segment for seconds to the selected stop. showEta
 * keeps the smallest estimate on screen; until updateNearestStop selects a stop, no ETA is
 * computed.
 */
public class ShuttleEstimator implements ArrivalListener
{
	/**
	 * Volatile because the poll thread reads it while the UI side sets it.
	 */
	volatile boolean running = false;
	RouteMapManager mapManager;
	/**
	 * Stop number, not route index, of the user's stop; -1 until updateNearestStop finds one
	 * within 200 m.
	 */
	int selectedStopIndex;
	/**
	 * Tracked shuttles keyed by shuttle id.
	 */
	Map<Integer, ShuttleStopMarker> arrivals;
	/**
	 * Keyed by the route point index nearest each stop; the sorted keys give the stops' order
	 * along the route.
	 */
	Map<Integer, ShuttleSegment> segments;
	int stopCount;
	List<InterestPoint> stops;
	SherlockFragmentActivity activity;
	TextView etaText;
	LinearLayout etaLayout;
	Thread pollThread;

	/**
	 * Smallest ETA shown, in seconds, and the shuttle it belongs to; MAX_VALUE and -1 mean none.
	 */
	int bestEta;
	int bestEtaShuttleId;
	int retryCount = 0;
	
	@SuppressLint("UseSparseArrays")
	public ShuttleEstimator(RouteMapManager mapManager, Context context, SherlockFragmentActivity activity)
	{
		AppHelper.trackScreen(context, "Shuttle screen");
		
		selectedStopIndex = -1;
		
		bestEta = Integer.MAX_VALUE;
		bestEtaShuttleId = -1;
		
		arrivals = new HashMap<Integer, ShuttleStopMarker>();
		
		this.activity = activity;
		etaText = (TextView)this.activity.findViewById(R.id.path_estimated_update_shuttle_tv);
		etaLayout = (LinearLayout)this.activity.findViewById(R.id.estimation_layout_shuttle);
		this.mapManager = mapManager;
		stopCount = mapManager.loadRoute(context);
		
		// Category 2 points are taken as stops, and sorting by number gives the chain order.
		stops = InterestPointManager.getInstance(context).getPointsByCategory(2);
		Collections.sort(stops, new StopComparator(this));
		
		List<LatLng> route = mapManager.getRoutePoints();
		segments = new HashMap<Integer, ShuttleSegment>();
		ShuttleSegment lastSegment = null;
		
		// Attach every stop to the nearest point of the route and chain the stops in order
		for(int i = 0; i < stops.size(); i++)
		{
			InterestPoint stop = stops.get(i);
			int minDistIndex = -1;
			double minDist = Double.MAX_VALUE;
			for(int a = 0; a < route.size(); a++)
			{
				double dist = AppHelper.distanceMeters(route.get(a), stop.getLocation().getLatLng());
				if(dist < minDist)
				{
					minDistIndex = a;
					minDist = dist;
				}
			}
			// minDistIndex stays -1 only for an empty route. If two stops share a nearest point,
			// the later one replaces the earlier in segments, while the earlier stays in the chain
			// linked to it.
			if(minDistIndex > -1)
			{
				segments.put(minDistIndex, new ShuttleSegment(stop));
				if(lastSegment != null)
				{
					lastSegment.setNext(segments.get(minDistIndex));
				}
				lastSegment = segments.get(minDistIndex);
			}
		}
		
		// Sums leg travel times and, at each stop index, stores the time since the previous stop
		// as that stop's offset. For example, stops at indices 10 and 25 with 4000 ms legs give 15
		// legs, 60000 ms, so segment 10 gets offset 60. The last segment keeps offset 0.
		int millis = 0;
		int lastStopRouteIndex = -1;
		for(int i = 1; i < route.size(); i++)
		{
			millis += AppHelper.travelTimeMillis(route.get(i-1), route.get(i));
			if(segments.containsKey(i))
			{
				if(lastStopRouteIndex > -1)
				{
					segments.get(lastStopRouteIndex).setOffset(millis / 1000);
				}
				millis = 0;
				lastStopRouteIndex = i;
			}
		}
	}
	
	/**
	 * Returns the segment at the smallest route index strictly greater than index, or null if
	 * none; the keys are sorted on each call. For example, keys 10, 25 and 40 with index 25 give
	 * the segment at 40.
	 */
	private ShuttleSegment findSegmentAfter(int index)
	{
		Object[] indices = segments.keySet().toArray();
		Arrays.sort(indices);
		ShuttleSegment selectedSegment = null;
		for(Object item : indices)
		{
			int segmentIndex = (Integer) item;
			if(segmentIndex > index)
			{
				selectedSegment = segments.get(segmentIndex);
				break;
			}
		}
		return selectedSegment;
	}
	
	private void trackNewShuttle(ArrivalInfo info)
	{
		// A new shuttle is searched along the whole route from point 0; element 0 is the nearest
		// route point, element 1 the point reached after the reported time.
		int[] estimateData = findNextStop(info.getPosition(), 0, info.getDistance(), info.getTimeMillis());
		int pointIndex = estimateData[1];
		
		if(pointIndex > 397)
			return;
		
		ShuttleSegment shuttleSegment = null;
		// Without a selected stop, no segment is looked up and no ETA is shown, but the shuttle is
		// still tracked.
		if(selectedStopIndex > -1)
			shuttleSegment = findSegmentAfter(pointIndex);
		
		// A shuttle projected at or past the last counted route point gets no marker and is not
		// added to arrivals, so the next poll treats it as new again.
		if(pointIndex + 1 < stopCount)
		{
			Marker marker = mapManager.getMap().addMarker(
				new MarkerOptions().position(mapManager.getRoutePoints().get(pointIndex)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_action_shuttle_map))
			);	
			
			if(shuttleSegment != null)
			{
				// Seconds through the chain to the selected stop; -1 means the selected stop is
				// not ahead in the chain.
				int eta = shuttleSegment.estimateSeconds(selectedStopIndex);
				// When this segment's stop comes before the selected one, the travel seconds from
				// the projected point to the following stop are added.
				if(shuttleSegment.getIndex() < selectedStopIndex)
				{
					eta += (int)AppHelper.travelTimeMillis(mapManager.getRoutePoints().get(pointIndex), shuttleSegment.getNext().getPosition()) / 1000;
				}
				showEta(eta, info.getId());	
			}
			
			ShuttleStopMarker shuttleMarker = new ShuttleStopMarker(info, pointIndex, marker, estimateData[0]);
			// Keyed by shuttle id, so later reports go to updateShuttle; the animation reports
			// back through onArrivalDue.
			arrivals.put(info.getId(), shuttleMarker);
			mapManager.animateToStop(shuttleMarker, this);
		}
	}
	
	/**
	 * First finds the route point nearest position, then walks forward from it, spending millis on
	 * each leg's travel time plus 10 seconds at each stop. It returns the nearest index and the
	 * index where the time runs out, or route.size() if it never does. distanceToNextPoint is the
	 * report's distance value and is compared here against 0 to 360 ranges.
	 */
	private int[] findNextStop(LatLng position, int startIndex, double distanceToNextPoint, int millis)
	{
		int[] results = new int[2];
		List<LatLng> route = mapManager.getRoutePoints();
		// The start point is the first candidate, so the nearest index is never below startIndex.
		double shortestDistance = AppHelper.distanceMeters(position, route.get(startIndex));
		int shortestDistanceIndex = startIndex;
		int rangeEndIndex = route.size();
		// A startIndex of 0 or 1 searches the whole route; otherwise only 80 points ahead are
		// checked. For example, startIndex 100 on a 400-point route checks 101 to 179.
		if(startIndex > 1)
		{
			rangeEndIndex = Math.min(shortestDistanceIndex+80, route.size());
		}
		for(int i = startIndex + 1; i < rangeEndIndex; i++ )
		{
			float[] details = AppHelper.distanceDetails(position, route.get(i));
			double currentDistance = details[0];
			// Travel mode 2: a closer point wins only if the leg's second detail value, shifted by
			// 360 when negative, is within 30 of distanceToNextPoint.
			if(AppHelper.getTravelMode() == 2)
			{
				float[] legDetails = AppHelper.distanceDetails(route.get(i-1), route.get(i));
				double d = legDetails[1];
				// For example, -90 becomes 270.
				if(d < 0)
					d = legDetails[1] + 360;
				
				if(shortestDistance > currentDistance && Math.abs(distanceToNextPoint-d) < 30)
				{
					shortestDistanceIndex = i;
					shortestDistance = currentDistance;
				}
			}
			else
			{
				if(shortestDistance > currentDistance)
				{
					// Other modes: a closer point must also pass this index-window test, where
					// some windows are allowed only for certain distanceToNextPoint values.
					if((!(i < 49 || i > 160) && distanceToNextPoint <= 360 && distanceToNextPoint > 180)||
					   (!(i < 270 || i > 343) && distanceToNextPoint >= 0 && distanceToNextPoint <= 180)||
							   (i >= 0 && i < 49) || 
							   (i > 160 && i < 270) || 
							   (i > 343 && i < 400) )
					{
						shortestDistanceIndex = i;
						shortestDistance = currentDistance;
					}
				}
			}
			
		}
		
		results[0] = shortestDistanceIndex;
		for(int i = shortestDistanceIndex + 1; i < route.size(); i++)
		{
			double pointMillis = AppHelper.travelTimeMillis(route.get(i-1), route.get(i));
			
			// Example: 7000 ms with 3000 ms legs leaves 4000, then 1000, and the third leg goes
			// negative, so the third point after the nearest is returned. Passing a stop costs 10
			// seconds more.
			if(millis - pointMillis < 0)
			{
				results[1] = i;
				return results; 
			}
			else
			{
				millis = (int)(millis - pointMillis);
				if(segments.containsKey(i))
				{
					millis -= 10 * 1000;
					if(millis < 0)
					{
						results[1] = i;
						return results;
					}
				}
			}
		}
		
		// Time that outlasts the route gives route.size(), one past the last valid index.
		results[1] = route.size();
		return results;
	}

	private void updateShuttle(ArrivalInfo info)
	{
		ShuttleStopMarker marker = arrivals.get(info.getId());
		// The search resumes from the shuttle's last nearest point, so it only looks up to 80
		// points ahead.
		int[] estimateData = findNextStop(info.getPosition(), marker.getNearestPointIndex(), info.getDistance(), info.getTimeMillis());
		int stopIndex = estimateData[1];
		ShuttleSegment shuttleSegment = null;
		if(selectedStopIndex > -1)
			shuttleSegment = findSegmentAfter(stopIndex);
		if(shuttleSegment != null)
		{
			int eta = shuttleSegment.estimateSeconds(selectedStopIndex);
			if(shuttleSegment.getIndex() < selectedStopIndex)
			{
				eta += (int)AppHelper.travelTimeMillis(mapManager.getRoutePoints().get(stopIndex), shuttleSegment.getNext().getPosition()) / 1000;
			}
			showEta(eta, info.getId());	
		}
		// Marker state is refreshed after the ETA, using the new target and nearest points.
		marker.setPointIndex(stopIndex);
		marker.setPosition(info.getPosition());
		marker.setNearestPointIndex(estimateData[0]);
		marker.setArrived(true);
	}

	/**
	 * Stops polling through running and forgets the best ETA. Markers leave the map but stay in
	 * arrivals.
	 */
	public void hideEstimation() 
	{
		etaLayout.setVisibility(LinearLayout.GONE);
		running = false;
		bestEta = Integer.MAX_VALUE;
		bestEtaShuttleId = -1;
		
		for (Map.Entry<Integer, ShuttleStopMarker> markerEntry : arrivals.entrySet())
		{
			ShuttleStopMarker shuttleMarker = markerEntry.getValue();
		    shuttleMarker.removeMarker();
		}
		
		etaText.setText("");
	}

	/**
	 * Shows eta only if it beats the current best while running is set. A negative eta clears the
	 * display only when it comes from the shuttle holding the best.
	 */
	void showEta(int eta, int shuttleMarkerId)
	{
		if(eta > -1 && eta < bestEta && running)
		{
			bestEta = eta;
			bestEtaShuttleId = shuttleMarkerId;

			String etaString;
			// For example, 125 gives 2 minutes and "05"; exactly 60 falls to the seconds format;
			// 15 or less shows the "now" string.
			if(eta > 60)
			{
				int seconds = eta % 60;
    			etaString = String.format(activity.getResources().getString(R.string.shuttle_estimation_min), eta / 60, seconds < 10 ? "0" + seconds : seconds);
    		}
    		else if(eta > 15)
    		{
    			etaString = String.format(activity.getResources().getString(R.string.shuttle_estimation_sec), eta);
    		}
    		else
    		{
    			etaString = activity.getResources().getString(R.string.shuttle_estimation_now);
    		}
    		
    		etaText.setText(etaString);
    		etaLayout.setVisibility(LinearLayout.VISIBLE);
		}
		else if(eta < 0)
		{
			if(bestEtaShuttleId == shuttleMarkerId)
			{
				bestEta = Integer.MAX_VALUE;
				bestEtaShuttleId = -1;
				etaText.setText("");
				etaLayout.setVisibility(LinearLayout.GONE);

			}
		}
	}

	/**
	 * Picks the segment nearest the location; only one within 200 m becomes the selected stop,
	 * otherwise the earlier selection stays.
	 */
	public void updateNearestStop(Location location)
	{
		LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
		double best = 10000.0;
		int bestIndex = -1;
		Object[] segmentIndices = segments.keySet().toArray();
		
		for(Object item : segmentIndices)
		{
			int index = (Integer) item;
			ShuttleSegment s = segments.get(index);
			double distance = AppHelper.distanceMeters(s.getPosition(), latlng);
			if(distance < best)
			{
				best = distance;
				bestIndex = index;
			}
		}
		
		if(best < 200.0)
		{
			// Stores the stop number, not the route index, because estimateSeconds compares stop
			// numbers.
			selectedStopIndex = segments.get(bestIndex).getIndex();
		}
		
    	// Only when no segment is under 10 km does bestIndex stay -1.
    	if(bestIndex <= -1)
    		etaText.setText("");
	}
	
	@Override
	public void onArrivalDue(ShuttleStopMarker marker)
	{
		// At a stop, a DelayedUpdateThread handles the pause. Elsewhere the marker keeps animating
		// until the last counted route point, where it is removed and the shuttle forgotten.
		if(segments.containsKey(marker.getPointIndex()))
		{
			DelayedUpdateThread delayedUpdate = new DelayedUpdateThread(this);
			delayedUpdate.setArguments(this, marker);
			delayedUpdate.start();
		}
		else
		{
			if(marker.getPointIndex() + 1 < stopCount)
				mapManager.animateToStop(marker, this);
			else
			{
				marker.removeMarker();
				// Removed by shuttle id, which keys arrivals.
				arrivals.remove(marker.getShuttleId());
			}
		}
	}
	
	public void onShuttlesUpdated(List<ArrivalInfo> shuttles)
	{
		for(ArrivalInfo info: shuttles)
		{
			// Shuttles standing in the parking lot are not tracked
			if(AppHelper.getTravelMode() == 2 && 
					AppHelper.distanceMeters(
							info.getPosition(), 
							AppHelper.parseLatLng(activity.getResources().getString(R.string.shuttleParking_bgu))
					) < 50.0)
				continue;
			
			if(arrivals.containsKey(info.getId()))
			{
				// Known shuttles are recomputed when they moved, or in travel mode 1 when no best
				// ETA is held.
				if(!info.getPosition().equals(arrivals.get(info.getId()).getPosition()) || (bestEtaShuttleId == -1 && AppHelper.getTravelMode() == 1))
				{
					updateShuttle(info);	
				}
				else if(info.getId().intValue() == bestEtaShuttleId)
				{
					// A stationary shuttle holding the best ETA has it lowered by 15 seconds,
					// matching the poll period.
					showEta(bestEta - 15, info.getId());
				}
			}
			else
			{
				trackNewShuttle(info);
			}	
		}
	}
	
	/**
	 * Each call starts a new poll thread, which ends once running is false; an earlier thread is
	 * interrupted, so only one polls.
	 */
	public void startPolling()
	{
		if(pollThread != null)
			pollThread.interrupt();
		// Set before the thread starts, so its loop runs at least once.
		running = true;
		pollThread = new EstimatePollThread(this);
		pollThread.start();
	}
}
