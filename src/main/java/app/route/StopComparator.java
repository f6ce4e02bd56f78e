/*
 * Orders interest points by ascending number, giving ShuttleEstimator the order in which it chains
 * stops. For example, numbers 5 and 3 compare as 2, so 3 comes first.
 */
package app.route;

import java.util.Comparator;

import objects.InterestPoint;

class StopComparator implements Comparator<InterestPoint>
{

    final ShuttleEstimator estimator;

    StopComparator(ShuttleEstimator shuttleEstimator) {
        estimator = shuttleEstimator;
    }

    @Override
    public int compare(InterestPoint one, InterestPoint two)
    {
	    return one.getNumber() - two.getNumber();
    }
}
