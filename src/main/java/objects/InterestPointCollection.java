/*
 * Holds a list of CourseSlot entries, hands them back sorted by start time through
 * StartTimeComparator, and finds the entry of a given category whose start hour comes soonest
 * after a given time. Both filterByCategory and findNearestPoint pass entries through copyOf
 * before returning them.
 */
package objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A list of {@link CourseSlot}s.
 */
public class InterestPointCollection implements Serializable {
	private ArrayList<CourseSlot> points;
	
	public InterestPointCollection() {
		points = new ArrayList<CourseSlot>();
	}
	
	private ArrayList<CourseSlot> filterByCategory(String category) {
		ArrayList<CourseSlot> filterd = new ArrayList<CourseSlot>();
		
		for (CourseSlot p : points) {
			// Only entries whose notes equal the category string exactly, case included, are kept.
			if (p.getNotes().equals(category))
				filterd.add(p.copyOf(p));
		}
		
		return filterd;
	}
	
	public ArrayList<CourseSlot> getPoints() {
		// The sort reorders the stored list in place, and that same list is returned.
		Collections.sort(this.points, new StartTimeComparator(this));
		return this.points;
	}
	
	public CourseSlot findNearestPoint(String currentTime, String category)
	{
		ArrayList<CourseSlot> filterdPoints = filterByCategory(category);
		// Only differences from 1 to 99 qualify. For example, with current time 10 and start hours
		// 9, 12 and 14, the result is the entry at 12 (difference 2). On a tie the first entry
		// wins, because the test is strict.
		int minTimedif = 100; //magic number...
		int index = -1; //magic number... (this is negative so on return we can simply return null)
		for(int i=0; i<filterdPoints.size(); i++)
		{
			CourseSlot point = filterdPoints.get(i);
			// Parsed once per entry, so a non-numeric currentTime throws NumberFormatException,
			// but only when the filtered list is not empty.
			int time_current = Integer.parseInt(currentTime);
			int timedif = point.getStartHour() - time_current;
			if(timedif < minTimedif && timedif>0)
			{
				minTimedif = timedif;
				index = i;
			}
		}
		return index != -1 ? filterdPoints.get(index).copyOf(filterdPoints.get(index)) : null;
	}
	
	public void addPoint(CourseSlot pt) {
		points.add(pt);
	}
}
