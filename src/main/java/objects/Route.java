package objects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.brateren.biu.R;

import java.util.ArrayList;
import java.util.List;

import utilities.AppHelper;

@SuppressLint("SimpleDateFormat")
public class Route {

	ArrayList<LatLng> points = new ArrayList<LatLng>();
	/**
	 * Each entry is {LatLng, instruction text, Integer index into points}.
	 */
	private List<Object[]> directions;

	private int index;
	private double estimatedSeconds = 0, estimatedSecondsFull = 0;
	private double carriedMeters = 0;
	int segment;


	public LatLng getPoint(int i) {
		return points.get(i);
	}

	// Format minutes
	public String formatDuration(Context context) {
		// The value is split as seconds: 125 gives "2:05" with the minutes label, and 45 gives
		// "0:45" with the seconds label. Fractions are truncated.
		int minutes = (int) (estimatedSeconds) / 60;
		int seconds = (int) (estimatedSeconds) % 60;

		return new StringBuilder(String.valueOf(minutes)).append(":")
				.append(seconds < 10 ? "0" : "").append(seconds).append(" ")
				.append(minutes > 0 ? context.getResources().getString(R.string.estimated_time_minutes) : 
					context.getResources().getString(R.string.estimated_time_sec))
				.toString();

	}

	/*
	 * Get next Instruction
	 * 
	 * @param position User's current location.
	 * 
	 * @param offset Index of the current point on the route.
	 */
	public String getNextInstruction(LatLng position, int offset) {
		// Make sure data exists.
		if (directions == null || directions.size() <= 0) {
			// An empty string means there is no instruction to announce.
			return "";
		}
		// Init Vars
		Object[] state = directions.get(0);
		// Remove all behind use
		while (offset > (Integer) state[2]
				&& AppHelper.distanceMeters(position,
						points.get((Integer) state[2])) > 10) {
			// Remove
			directions.remove(0);
			// Has More Directions?
			if (directions.size() == 0) {
				// Instructions whose point index is behind offset and more than 10 m away have
				// been dropped. If all are dropped, there is nothing left to say.
				return "";
			}
			// Get Top
			state = directions.get(0);
		}

		// Close enough to the instruction point?
		if (AppHelper.distanceMeters(position,
				points.get((Integer) state[2])) < 20) {
			// Within 20 m the instruction is consumed, so each one is returned at most once.
			directions.remove(0);
			return state[1].toString();
		}
		return "";
	}

	/*
	 * Translate directions string to readable form (instead receive index)
	 * 
	 * @param text The Route String container
	 * 
	 * @param context The context to use
	 */
	public static String translateDirections(String text, Context context) {
		// The "N#" forms must be replaced before the single digits. Otherwise "0#" would become
		// left text plus a stray "#". Later digit passes also rewrite any digits in text
		// substituted earlier.
		return text
				.replace("0#",
						context.getResources().getString(R.string.direction_left))
				.replace("1#",
						context.getResources().getString(R.string.direction_right))
				.replace("2#",
						context.getResources().getString(R.string.direction_stairs))
				.replace("3#",
						context.getResources().getString(R.string.direction_1st))
				.replace("4#",
						context.getResources().getString(R.string.direction_2st))
				.replace("5#",
						context.getResources().getString(R.string.direction_3st))
				.replace("6#",
						context.getResources().getString(R.string.direction_4st))
				.replace("7#",
						context.getResources().getString(R.string.direction_wait_shuttle))
				.replace("8#",
						context.getResources().getString(R.string.direction_next_station))
				.replace("0",
						context.getResources().getString(R.string.direction_left))
				.replace("1",
						context.getResources().getString(R.string.direction_right))
				.replace("2",
						context.getResources().getString(R.string.direction_stairs))
				.replace("3",
						context.getResources().getString(R.string.direction_1st))
				.replace("4",
						context.getResources().getString(R.string.direction_2st))
				.replace("5",
						context.getResources().getString(R.string.direction_3st))
				.replace("6",
						context.getResources().getString(R.string.direction_4st))
				.replace("7",
						context.getResources().getString(R.string.direction_wait_shuttle))
				.replace("8", context.getResources().getString(R.string.direction_next_station));
	}

	/*
	 * Return a Clone of the Route points.
	 */

	@SuppressWarnings("unchecked")
	public ArrayList<LatLng> getPoints() {
		// Shallow copy: callers can change the list without affecting the route; LatLng itself is
		// immutable.
		return ((ArrayList<LatLng>) points.clone());
	}

	/*
	 * Parse a "$"-separated string of "latitude,longitude" pairs into points
	 * 
	 * @param pointsStr the Route string container
	 */

	public void parsePoints(String pointsStr) {

		// Init Vars
		String[] split = pointsStr.split("\\$");
		String[] splitCell;
		String pointStr;
		LatLng point, pointLast;

		for (int i = 0; i < split.length; ++i) {
			pointStr = split[i];
			// Empty pieces are skipped, so leading or trailing "$" is harmless.
			if (!pointStr.equals("")) {
				splitCell = pointStr.split(",");
				// Each piece needs at least "lat,lng"; fewer parts throw.
				point = new LatLng(Double.parseDouble(splitCell[0]),
						Double.parseDouble(splitCell[1]));
				points.add(point);
			}
		}

		// Three midpoint passes turn n points into 8(n-1)+1 points, for example 2 → 3 → 5 → 9. A
		// single point is left as is.
		if (points.size() > 1) {
			// Interleave...
			for (int k = 0; k < 3; ++k) {
				ArrayList<LatLng> copy = new ArrayList<LatLng>();

				pointLast = points.get(0);
				points.remove(0);
				copy.add(pointLast);
				for (LatLng p : points) {
					copy.add(new LatLng((pointLast.latitude + p.latitude) / 2,
							(pointLast.longitude + p.longitude) / 2));
					copy.add(p);
					pointLast = p;
				}
				points = copy;
			}
		}

		// Compute Distances
		this.computeDistances();
	}

	public void parseDirections(String directionsStr, Context context) {
		// Always replaced, so an empty string leaves an empty list rather than null.
		this.directions = new ArrayList<>();
		if (directionsStr.equals("")) {
			return;
		}
		String[] split = directionsStr.split("\\$");
		String[] splitCell;
		Location loc;
		Object[] line;
		// Piece 0 is skipped. Pieces without text are dropped after alignment.
		for (int i = 1; i < split.length; ++i) {
			splitCell = split[i].split(",");
			line = new Object[] {
					new LatLng(Double.parseDouble(splitCell[0]),
							Double.parseDouble(splitCell[1])), "", -1 };
			if (splitCell.length > 2) {
				line[1] = Route.translateDirections(splitCell[2].toString(),
						context);
			}
			// Align Index
			loc = new Location("");
			loc.setLatitude(((LatLng) line[0]).latitude);
			loc.setLongitude(((LatLng) line[0]).longitude);
			// Requires parsePoints first; the index refers to the densified points.
			line[2] = findNearestPoint(loc)[1];

			if (!line[1].equals("")) {
				directions.add(line);
			}
		}
	}

	/*
	 * Find a point nearest to given position
	 */
	public Object[] findNearestPoint(Location loc) {
		// Throws on an empty route. i and k advance together, so index is the position of the
		// nearest point; ties keep the earlier one.
		int index = 0;
		LatLng posPnt = points.get(0), elementPnt;
		float[] results = new float[2];
		Location.distanceBetween(posPnt.latitude,
				posPnt.longitude, loc.getLatitude(), loc.getLongitude(),
				results);
		double minDistance = results[0];
		for (int i = 0, k = 0; k < points.size(); ++k) {
			elementPnt = points.get(k);
			// Compare me.
			Location.distanceBetween(elementPnt.latitude, elementPnt.longitude,
					loc.getLatitude(), loc.getLongitude(), results);
			// Found Shorter Path?
			if (minDistance > results[0]) {
				minDistance = results[0];
				index = i;
			} else {
				elementPnt = posPnt;
			}
			i++;
			// posPnt carries the nearest point seen so far, so it ends as the returned point.
			posPnt = elementPnt;
		}
		// Return point and its index
		return new Object[] { posPnt, index };
	}
	/* 
	 * compute distances 
	 */
	public void computeDistances() {

		double tmp = 0;
		carriedMeters = 0;

		// Make Up distances
		for (int i = 0; i + 1 < points.size(); ++i) {

			// The helper receives the meters accumulated since the last counted step. A positive
			// result is added and the carry resets; otherwise the distance carries forward.
			// estimatedSeconds is not reset, so repeated calls accumulate.
			tmp = AppHelper.travelTimeSeconds(points.get(i),
					points.get(i + 1), carriedMeters);

			if (tmp > 0) {
				estimatedSeconds += tmp;
				carriedMeters = 0;
			} else {
				carriedMeters += AppHelper.distanceMeters(points.get(i),
						points.get(i + 1));
			}
		}
		carriedMeters = 0;
		index = 0;
		
		// Segment duration from the full estimate just computed
		estimatedSecondsFull = estimatedSeconds;
		segment = (int) estimatedSecondsFull * 60 * 1000 / points.size();
	}

	/*
	 * Advance to given index. Calculate duration requirements.
	 * 
	 * @param to Which index to advance to.
	 */
	public void advanceTo(int to) {
		// Advancing?
		if (to > index) {
			// Only moves forward, with the same carry rule as computeDistances but subtracting. to
			// must be below points.size().
			double tmp = 0.0;
			// Add all
			for (int i = index; i < to; ++i) {
				// Compute a temporary distance
				tmp = AppHelper.travelTimeSeconds(points.get(i),
						points.get(i + 1), carriedMeters);
				// Can remove time now?
				if (tmp > 0) {
					// Decrease estimated seconds
					estimatedSeconds -= tmp;
					// Reset
					carriedMeters = 0;
				} else {
					// Add distance
					carriedMeters += AppHelper.distanceMeters(points.get(i),
							points.get(i + 1));
				}
			}
			// Advance
			index = to;
			// Adjust minimum
			if (estimatedSeconds < 0) {
				// Clamped so the remaining estimate never goes negative.
				estimatedSeconds = 0;
			}
		}
	}

	/*
	 * Check if it's the last point
	 * 
	 * @param inx Position to check.
	 */
	public boolean isLastPoint(int inx) {
		// True when inx is the final index.
		return points.size() == (inx + 1);
	}
}
