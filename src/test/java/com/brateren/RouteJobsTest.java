package com.brateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brateren.biu.R;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import objects.InterestPoint;
import objects.InterestPointManager;
import services.UpdateData;
import utilities.AppHelper;

/** Jobs 3 to 7 and their error paths (22): points, search, navigation, display, shuttle route. */
public class RouteJobsTest extends AppTest {

	private Map map;

	/** University 1 after Intro's UpdateData has stored the categories, then the Map screen. */
	private void open() {
		chooseUniversity(1);
		Robolectric.buildService(UpdateData.class).create().startCommand(0, 1);
		waitFor(() -> AppHelper.readPref("CategoriesNearBy", context) != null);
		map = launchMap();
	}

	/** A GPS fix two seconds after the last one, so the location manager passes it on. */
	private InterestPoint point(int id) {
		return InterestPointManager.getInstance(context).getPointById(id);
	}

	private LatLng at(int id) {
		return point(id).getLocation().getLatLng();
	}

	/** Fills the drawer's fields with the points' suggestion texts (0: empty) and clicks the button. */
	private void press(int button, int src, int dst) {
		((TextView) map.findViewById(R.id.SearchDrawer_src)).setText(src == 0 ? "" : point(src).describe(context));
		((TextView) map.findViewById(R.id.SearchDrawer_dst)).setText(dst == 0 ? "" : point(dst).describe(context));
		map.findViewById(button).performClick();
		idle();
	}

	private List<LatLng> line(int color) {
		for (Polyline line : map.googleMap.getPolylines())
			if (line.getColor() == color)
				return line.getPoints();
		return null;
	}

	private List<LatLng> route() {
		return line(Color.GRAY);
	}

	private void waitForRouteFrom(LatLng start) {
		waitFor(() -> route() != null && AppHelper.distanceMeters(start, route().get(0)) < 3);
	}

	private boolean dialog(String tag) {
		return map.getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	private String error() {
		return map.getIntent().getStringExtra("Error_Msg");
	}

	private static void near(LatLng expected, LatLng actual) {
		assertTrue(expected + " / " + actual, AppHelper.distanceMeters(expected, actual) < 3);
	}

	private static boolean passes(List<LatLng> path, LatLng place) {
		for (LatLng p : path)
			if (AppHelper.distanceMeters(p, place) < 3)
				return true;
		return false;
	}

	/** Seconds shown by the estimate, e.g. "3:52 min" gives 232. */
	private int estimate() {
		String[] t = map.estimatedUpdateText.getText().toString().split("[: ]");
		return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
	}

	/** Starts navigation from vertex 2 of campus 1 to the life sciences building (3). */
	private List<LatLng> navigate() {
		open();
		setLocation(32.0700, 34.8420);
		press(R.id.SearchDrawer_searchBtn, 0, 3);
		waitForRouteFrom(new LatLng(32.0700, 34.8420));
		assertEquals(View.VISIBLE, map.stopNavButton.getVisibility());
		return route();
	}

	@Test
	public void pointsAreFetchedDecodedCachedAndSuggested() {
		open();
		assertEquals("Mathematics", point(1).getName());
		assertEquals(101, point(1).getNumber());
		near(new LatLng(32.0691, 34.8428), at(1));
		assertEquals(15, ((List<?>) AppHelper.readPref("Interest_Points_Map", context)).size());
		assertEquals(server.campus1.version, AppHelper.readPref("Interest_Points_Map_Version", context));
		ListAdapter names = ((AutoCompleteTextView) map.findViewById(R.id.SearchDrawer_dst)).getAdapter();
		assertEquals(6, names.getCount());
		assertEquals("Building 101 - Mathematics", names.getItem(0));
		assertEquals("Gate 1 - Main gate", names.getItem(5));
	}

	@Test
	public void cachedPointsStayUntilTheServerVersionChanges() {
		open();
		server.campus1.points.get(1).name = "Algebra";
		InterestPointManager.instance = null;
		waitFor(() -> InterestPointManager.getInstance(context).isLoaded());
		assertEquals("Mathematics", point(1).getName());

		server.campus1.version++;
		InterestPointManager.instance = null;
		waitFor(() -> InterestPointManager.getInstance(context).isLoaded());
		assertEquals("Algebra", point(1).getName());
		assertEquals(server.campus1.version, AppHelper.readPref("Interest_Points_Map_Version", context));
		List<String> names = InterestPointManager.getInstance(context).getNames();
		assertEquals(6, names.size());
		assertEquals("Building 101 - Algebra", names.get(0));
	}

	@Test
	public void searchDrawsRouteWithEstimatedTime() {
		open();
		press(R.id.SearchDrawer_searchBtn, 1, 3);
		waitForRouteFrom(at(1));
		List<LatLng> path = route();
		near(at(3), path.get(path.size() - 1));
		assertEquals(View.VISIBLE, map.estimationLayout.getVisibility());
		double metres = 0;
		for (int i = 1; i < path.size(); i++)
			metres += AppHelper.distanceMeters(path.get(i - 1), path.get(i));
		assertEquals(metres / (4300 / 3600.0), estimate(), path.size());
	}

	@Test
	public void navigationGivesProgressTimeTurnsAndArrival() {
		List<LatLng> path = navigate();
		int start = estimate();
		Set<String> said = new HashSet<>();
		for (int i = 1; i < path.size(); i++) {
			setLocation(path.get(i).latitude, path.get(i).longitude);
			said.add(ShadowToast.getTextOfLatestToast());
			if (i == path.size() / 2) {
				assertTrue(estimate() < start);
				assertEquals(i + 1, line(Color.BLUE).size());
			}
		}
		assertTrue(said.toString(), said.contains("Turn left") && said.contains("Turn right"));
		assertEquals(View.GONE, map.stopNavButton.getVisibility());
		assertTrue(dialog("Show_Interest_Point_Info"));
		assertEquals(3, map.getIntent().getIntExtra("Point Id", 0));
	}

	@Test
	public void compassTurnsTheCameraWhileNavigating() {
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		shadowOf(sensors).addSensor(rotation);
		List<LatLng> path = navigate();
		setLocation(path.get(1).latitude, path.get(1).longitude);
		waitFor(() -> shadowOf(sensors).hasListener(map));
		float zoom = map.googleMap.getCameraPosition().zoom;
		assertEquals(45, map.googleMap.getCameraPosition().bearing, 0.01);
		// Device pointing north; the route heads south-east, so the camera takes the compass.
		float[] north = {0, 0, 0, 1};
		for (int i = 0; i < 12; i++)
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, north).build());
		CameraPosition camera = map.googleMap.getCameraPosition();
		assertEquals(0, camera.bearing, 10);
		assertEquals(zoom, camera.zoom, 0.01);

		ShadowInstrumentation.getInstrumentation().callActivityOnStop(map);
		assertFalse(shadowOf(sensors).hasListener(map));
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(map);
		assertTrue(shadowOf(sensors).hasListener(map));
	}

	@Test
	public void moreThanFiftyMetresOffRouteRequestsNewRoute() {
		navigate();
		setLocation(32.0700, 34.8410);
		waitForRouteFrom(new LatLng(32.0700, 34.8410));
		assertEquals(View.VISIBLE, map.stopNavButton.getVisibility());
		assertEquals(View.GONE, map.newCourseLayout.getVisibility());
	}

	@Test
	public void myLocationMarkerComesBackAfterANewSearch() {
		open();
		Location here = new Location("");
		here.setLatitude(32.0690);
		here.setLongitude(34.8428);
		map.googleMap.getOnMyLocationChangeListener().onMyLocationChange(here);
		press(R.id.SearchDrawer_searchBtn, 1, 3);
		here.setLatitude(32.0695);
		map.googleMap.getOnMyLocationChangeListener().onMyLocationChange(here);
		idle();
		boolean shown = false;
		for (Marker m : map.googleMap.getMarkers())
			shown |= m.getIcon() != null && m.getIcon().resourceId == R.drawable.man && m.getPosition().latitude == 32.0695;
		assertTrue(shown);
	}

	@Test
	public void displayMarksSourceAndDestination() {
		open();
		press(R.id.SearchDrawer_displayBtn, 1, 3);
		assertEquals(point(1).describe(context), marker(at(1)).getTitle());
		assertEquals(point(3).describe(context), marker(at(3)).getTitle());

		press(R.id.SearchDrawer_displayBtn, 2, 0);
		assertNull(marker(at(1)));
		assertEquals(point(2).describe(context), marker(at(2)).getTitle());
		assertEquals(point(3).describe(context), marker(at(3)).getTitle());
	}

	private Marker marker(LatLng place) {
		for (Marker m : map.googleMap.getMarkers())
			if (m.getTitle() != null && AppHelper.distanceMeters(place, m.getPosition()) < 1)
				return m;
		return null;
	}

	@Test
	public void shuttleButtonDrawsShuttleRoute() {
		open();
		press(R.id.SearchDrawer_shuttleBtn, 1, 4);
		waitForRouteFrom(at(1));
		List<LatLng> path = route();
		near(at(4), path.get(path.size() - 1));
		// The ride passes the east stop (7), which the walk would not.
		assertTrue(passes(path, at(7)));
	}

	@Test
	public void shuttleFromMyLocationAfterNamedSourceNavigatesAndReroutes() {
		open();
		setLocation(32.0700, 34.8420);
		press(R.id.SearchDrawer_shuttleBtn, 1, 4);
		waitForRouteFrom(at(1));
		press(R.id.SearchDrawer_shuttleBtn, 0, 4);
		waitForRouteFrom(new LatLng(32.0700, 34.8420));
		setLocation(32.0700, 34.8410);
		waitForRouteFrom(new LatLng(32.0700, 34.8410));
	}

	@Test
	public void searchErrorsNoDestinationNoPathGpsOff() {
		open();
		press(R.id.SearchDrawer_searchBtn, 1, 0);
		assertEquals(map.getString(R.string.error_no_dst_chose), error());
		assertEquals(View.GONE, map.waitLayout.getVisibility());
		press(R.id.SearchDrawer_shuttleBtn, 1, 0);
		assertEquals(View.GONE, map.waitLayout.getVisibility());

		server.campus1.points.remove(3);
		press(R.id.SearchDrawer_searchBtn, 1, 3);
		waitFor(() -> map.getString(R.string.error_no_path_found).equals(error()));
		assertNull(route());

		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		press(R.id.SearchDrawer_searchBtn, 0, 2);
		assertTrue(dialog("GPS_Disabled"));
	}

	@Test
	public void startWithoutInternetOrGpsShowsBothDialogs() {
		chooseUniversity(1);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		map = Robolectric.buildActivity(Map.class).setup().get();
		assertTrue(dialog("Internet_Disabled"));
		assertTrue(dialog("GPS_Disabled"));
	}

	@Test
	public void withoutFixTheRouteWaitsForTheFirstOne() {
		open();
		press(R.id.SearchDrawer_searchBtn, 0, 3);
		map.googleMap.getOnMyLocationChangeListener().onMyLocationChange(null);
		idle();
		assertTrue(dialog("Error_No_Location"));
		assertNull(route());

		setLocation(32.0690, 34.8428);
		waitForRouteFrom(new LatLng(32.0690, 34.8428));
		assertEquals(View.VISIBLE, map.stopNavButton.getVisibility());
	}

	@Test
	public void withoutFixTheShuttleRouteWaitsForTheFirstOne() {
		open();
		press(R.id.SearchDrawer_shuttleBtn, 0, 4);
		setLocation(32.0700, 34.8420);
		waitForRouteFrom(new LatLng(32.0700, 34.8420));
		assertEquals(ServerCommand.findPathFromToShuttle, map.navigationMode);
		assertTrue(passes(route(), at(7)));
		assertEquals(View.VISIBLE, map.stopNavButton.getVisibility());
	}
}
