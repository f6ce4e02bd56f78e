package utilities;

import android.location.Location;

import java.util.Comparator;

import objects.InterestPoint;

public class DistanceComparator implements Comparator {
    Location location;

    public DistanceComparator(Location location) {
        this.location = location;
    }

    public int compareDistance(InterestPoint i, InterestPoint u) {
        if(AppHelper.distanceMeters(i.getLocation().getLatLng(), AppHelper.toLatLng(location)) < AppHelper.distanceMeters(u.getLocation().getLatLng(), AppHelper.toLatLng(location)))
            return -1;
        else
            return 1;
    }
	@Override
	public int compare(Object i, Object u) {
		return compareDistance((InterestPoint)i, (InterestPoint)u);
	}
}
