package utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brateren.AppTest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Per-university preferences (every job's stored state), walking time (job 5) and the region tap test (job 2). */
public class AppHelperRulesTest extends AppTest {

	@Test
	public void prefsOfUniversityTwoLiveUnderTheBguSuffix() {
		AppHelper.writePref("routes", "none", context);
		assertEquals("none", AppHelper.readPrefRaw("routes", context));

		chooseUniversity(2);
		AppHelper.writePref("routes", "b", context);
		assertEquals("b", AppHelper.readPrefRaw("routes_bgu", context));
		assertEquals("b", AppHelper.readPref("routes", context));

		chooseUniversity(1);
		assertEquals("none", AppHelper.readPref("routes", context));
		AppHelper.writePref("routes", "a", context);
		assertEquals("a", AppHelper.readPrefRaw("routes", context));
		assertEquals("b", AppHelper.readPrefRaw("routes_bgu", context));

		chooseUniversity(2);
		AppHelper.removePrefs(context, "routes");
		assertNull(AppHelper.readPref("routes", context));
		assertEquals("a", AppHelper.readPrefRaw("routes", context));
		assertEquals(2, AppHelper.getUniversityId(context));
	}

	@Test
	public void walkingTimeIsWholeSecondsAtFourPointThreeKmH() {
		LatLng a = new LatLng(32.07, 34.84);
		assertEquals(720.0, AppHelper.travelTimeSeconds(a, a, 860), 0);
		assertEquals(0.0, AppHelper.travelTimeSeconds(a, a, 1), 0);
	}

	@Test
	public void insidePolygonCountsCrossingsOfListedEdges() {
		AppHelper.setTravelMode(1);
		RouteMapManager manager = new RouteMapManager(new SupportMapFragment().getMap(), context);
		assertTrue(manager.isInsidePolygon(new LatLng(1, 0.5), Arrays.asList(new LatLng(0, 0), new LatLng(2, 2))));

		List<LatLng> region = new ArrayList<>(Arrays.asList(new LatLng(32.0705, 34.8428), new LatLng(32.0705, 34.8395),
				new LatLng(32.0686, 34.8396), new LatLng(32.0686, 34.8429)));
		LatLng inside = new LatLng(32.0695, 34.8410);
		assertFalse(manager.isInsidePolygon(inside, region));
		region.add(region.get(0));
		assertTrue(manager.isInsidePolygon(inside, region));
		assertFalse(manager.isInsidePolygon(new LatLng(32.0710, 34.8410), region));
		assertFalse(manager.isInsidePolygon(new LatLng(32.0695, 34.8440), region));
		assertFalse(manager.isInsidePolygon(inside, new ArrayList<LatLng>()));
		// A square whose right edge is vertical.
		assertTrue(manager.isInsidePolygon(new LatLng(1, 1), Arrays.asList(new LatLng(0, 0), new LatLng(0, 2),
				new LatLng(2, 2), new LatLng(2, 0), new LatLng(0, 0))));
	}
}
