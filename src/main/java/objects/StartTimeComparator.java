/*
 * Orders CourseSlot objects by calling compareTo on their start times. Being a raw Comparator, it
 * throws ClassCastException on any other element type, and the stored collection plays no part.
 */
package objects;

import java.util.Comparator;

/**
 * comparator - used to sort {@link java.util.ArrayList}
 */
class StartTimeComparator implements Comparator {
    final InterestPointCollection list;

    StartTimeComparator(InterestPointCollection list) {
        this.list = list;
    }

    public int compareStartTimes(CourseSlot p1, CourseSlot p2) {
        return p1.getStartTime().compareTo(p2.getStartTime());
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareStartTimes((CourseSlot)lhs, (CourseSlot)rhs);
	}
}
