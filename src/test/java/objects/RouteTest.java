package objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.brateren.AppTest;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

/** The rules of Route that navigation (jobs 4, 5, 8) rests on. */
public class RouteTest extends AppTest {

	static final LatLng A = new LatLng(32.0700, 34.8400), B = new LatLng(32.0700, 34.8420), C = new LatLng(32.0690, 34.8420);

	static String ll(LatLng p) {
		return p.latitude + "," + p.longitude;
	}

	private Route turnRoute() {
		Route r = new Route();
		r.parsePoints(ll(A) + "$" + ll(B) + "$" + ll(C));
		r.parseDirections(ll(A) + "$" + ll(B) + ",1#$32.0695,34.8420$" + ll(C) + ",2#", context);
		return r;
	}

	@Test
	public void parsePointsDensifiesThreeTimesAndFindsNearest() {
		Route r = new Route();
		r.parsePoints("$" + ll(A) + "$32.0710,34.8400$");
		assertEquals(9, r.getPoints().size());
		assertEquals(32.0705, r.getPoint(4).latitude, 1e-9);
		assertEquals(32.0710, r.getPoint(8).latitude, 1e-9);
		assertTrue(r.isLastPoint(8));

		Route one = new Route();
		one.parsePoints(ll(A));
		assertEquals(1, one.getPoints().size());

		Route turn = turnRoute();
		assertEquals(17, turn.getPoints().size());
		Location at = new Location("");
		at.setLatitude(B.latitude + 0.00001);
		at.setLongitude(B.longitude);
		Object[] nearest = turn.findNearestPoint(at);
		assertEquals(8, nearest[1]);
		assertEquals(B, nearest[0]);
	}

	@Test
	public void translateDirectionsReplacesMarkedFormsFirst() {
		assertEquals("Turn left Take the third turn", Route.translateDirections("0# 5", context));
		assertEquals("Wait for the shuttleGet off at the next stop", Route.translateDirections("7#8", context));
	}

	@Test
	public void instructionsAreGivenNearTheirPointOnceAndDroppedWhenPassed() {
		Route r = turnRoute();
		assertEquals("", r.getNextInstruction(A, 0));
		assertEquals("Turn right", r.getNextInstruction(B, 8));
		assertEquals("", r.getNextInstruction(B, 8));
		assertEquals("Take the stairs", r.getNextInstruction(C, 16));
		assertEquals("", r.getNextInstruction(C, 16));

		Route passed = turnRoute();
		assertEquals("Take the stairs", passed.getNextInstruction(C, 12));

		Route none = new Route();
		none.parsePoints(ll(A) + "$" + ll(B));
		none.parseDirections("", context);
		assertEquals("", none.getNextInstruction(B, 8));
	}

	@Test
	public void estimateCountsDownWithAdvanceAndFormatsAsSeconds() {
		// Sub-steps of 1.8 m (1 s each) then 18.4 m (15 s each): 8 + 120 = 128 s.
		Route r = new Route();
		r.parsePoints(ll(A) + "$32.07013,34.84$32.07146,34.84");
		r.advanceTo(3);
		assertEquals("2:05 min", r.formatDuration(context));
		r.advanceTo(13);
		assertEquals("0:45 sec", r.formatDuration(context));
		r.advanceTo(2);
		assertEquals("0:45 sec", r.formatDuration(context));
		r.advanceTo(16);
		assertEquals("0:00 sec", r.formatDuration(context));
	}
}
