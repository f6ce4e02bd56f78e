/*
 * Keeps one shared list of interest points and answers lookups on it. getInstance creates the
 * manager, and its constructor reads the cached list and version from preferences and starts a
 * server fetch with that version; saveToPreferences writes both back. Lookups scan the list
 * linearly by id, number, name or displayed text, and the id finders return 0 when nothing
 * matches. buildNameList caches display strings for the list.
 */
package objects;

import android.content.Context;
import android.location.Location;

import listeners.UpdateListener;
import com.brateren.ServerCommand;
import utilities.AppHelper;
import utilities.DistanceComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterestPointManager {

	/**
	 * Shared instance; reset sets it back to null so the next getInstance builds a new manager
	 * that reloads from preferences.
	 */
	public static InterestPointManager instance = null;

	private Context context;
	private ArrayList<String> names = new ArrayList<String>(); // Literal
	boolean loaded = false;
	Integer version = 0;

	ArrayList<InterestPoint> points;
	List<UpdateListener> listeners = new ArrayList<UpdateListener>();

	private InterestPointManager(Context context) {
		this.context = context;
		points = new ArrayList<InterestPoint>();
		this.loadFromPreferences();
	}

	// Get Instance (already created by opening first activity)
	public static InterestPointManager getInstance(Context context) {
		if (instance == null) {
			// The context given on first creation is kept for all later calls; context arguments
			// to later calls are ignored.
			instance = new InterestPointManager(context);
		}
		return instance;
	}

	final void saveToPreferences() {
		// Don't save an empty list
		if (this.points == null || this.points.size() == 0) {
			// Skipping an empty list keeps an earlier non-empty cache from being overwritten.
			return;
		}
		// Save to cache
		AppHelper.writePref("Interest_Points_Map", this.points, this.context);
		// Save version
		AppHelper.writePref("Interest_Points_Map_Version", this.version,
				this.context);
	}

	final private void fetchPointsFromServer() {
		// A null version is replaced by 0 before it is passed to the task.
		if (version == null)
			version = 0;
		new AsyncTaskHandler(this).execute(
				ServerCommand.FindPointByName, version);
	}

	// Find Point ID
	public int indexOfPointId(int id) {
		for (int i = 0; i < points.size(); ++i) {
			// Found?
			if ((points.get(i)).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	// Find Point By Number
	public int findPointId(String number) {
		// Decode <Literal, Segment>
		try {
			// The parse is only a test: text that is not a whole number is reduced to its last
			// space-separated word, e.g. "Building 504" becomes "504".
			Integer.parseInt(number);
		} catch (Exception ex) {
			String[] numbers = number.split(" ");
			number = numbers[numbers.length - 1];
		}
		// Try number
		int result = this.findIdByNumber(number);
		// Try name?
		if (result == 0) {
			// 0 means no point had that number, so the same text is tried as a name substring.
			result = this.findIdByNameContaining(number);
		}
		return result;
	}

	public List<InterestPoint> getNearestPoints(Location location,
			int category) {
		DistanceComparator cps = new DistanceComparator(location);
		// Sorting the fresh list from getPointsByCategory leaves the stored order unchanged.
		List<InterestPoint> points = getPointsByCategory(category);
		Collections.sort(points, cps);
		return points;
	}

	public void reset() {
		instance = null;
	}

	// Update Point Information
	public void updatePoint(int pointId, String newName, int newNumber,
			String address) {
		// Only the first point with this id is updated; an unknown id changes nothing.
		for (int i = 0; i < this.points.size(); ++i) {
			// Found?
			if ((this.points.get(i)).getId() == pointId) {
				// Update
				InterestPoint point = points.get(i);
				point.setName(newName);
				point.setNumber(newNumber);
				point.setAddress(address);
				return;
			}
		}
	}

	public void addListener(UpdateListener listener) {
		listeners.add(listener);
	}

	public void addInterestPoint(InterestPoint interestPoint) {
		this.points.add(interestPoint);
	}

	// Get Point by Literal Name
	public int findIdByDisplayName(String desc) {
		for (int i = 0; i < points.size(); ++i) {
			// Matches the full localized text from describe, so results depend on the current
			// resource strings.
			if ((points.get(i)).describe(this.context).equals(desc)) {
				return points.get(i).getId();
			}
		}
		return 0;
	}

	public void removeListener(UpdateListener listener) {
		try {
			listeners.remove(listener);
		} catch (Exception e) {
			// Will Never Happen...
		}
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	// Has Point
	public boolean hasPointId(int id) {
		boolean res = false;
		for (int i = 0; i < this.points.size(); ++i) {
			if ((this.points.get(i)).getId() == id) {
				res = true;
				break;
			}
		}
		return res;
	}

	public int findIdByNameContaining(String name) {
		for (int i = 0; i < points.size(); ++i) {

			if ((points.get(i)).getName().contains(name)) {
				return points.get(i).getId();
			}

		}
		return 0;
	}

	// Get Point by ID
	public InterestPoint getPointById(int id) {
		// An unknown id gives index -1, so get throws IndexOutOfBoundsException; removePointById
		// inherits this.
		return this.points.get(indexOfPointId(id));
	}

	public void buildNameList() {

		// Only categories 1 and 11 are added. The list is rebuilt, so names of replaced points go.
		names.clear();
		for (InterestPoint point : points) {
			// Both context and type...
			if (point.getCategory() == 1 || point.getCategory() == 11)
				names.add(point.describe(this.context));
		}

	}

	// Get Point By Number
	public int findIdByNumber(String number) {
		for (int i = 0; i < this.points.size(); ++i) {
			// number is parsed inside the loop, so unparsable text just finds nothing and the
			// method returns 0.
			try {
				// Found?
				if (this.points.get(i).getNumber() == Integer.parseInt(number))
					return (this.points.get(i)).getId();
			} catch (Exception e) {
				// Nevermind...
			}
		}
		return 0;
	}

	// Return List of Literal Names
	public ArrayList<String> getNames() {
		// Returns the live list that buildNameList clears and refills, not a copy.
		return names;
	}

	// Get Points by Type
	public List<InterestPoint> getPointsByCategory(int category) {
		List<InterestPoint> collection = new ArrayList<InterestPoint>();
		for (int i = 0; i < this.points.size(); ++i) {
			if ((this.points.get(i)).getCategory() == category) {
				collection.add(this.points.get(i));
			}
		}
		return collection;
	}

	@SuppressWarnings("unchecked")
	public void loadFromPreferences() {
		ArrayList<InterestPoint> all = (ArrayList<InterestPoint>) AppHelper
				.readPref("Interest_Points_Map", this.context);
		this.version = (Integer) AppHelper.readPref(
				"Interest_Points_Map_Version", this.context);
		// The fetch starts before the cached points are assigned, and a missing cache leaves the
		// current list in place.
		this.fetchPointsFromServer();
		if (all != null) {
			this.points = all;
			this.buildNameList();
		}
	}

	// Remove InterestPoint By ID
	public void removePointById(int id) {
		this.points.remove(this.getPointById(id));
	}

	public ArrayList<InterestPoint> getPoints() {
		return this.points;
	}

}
