package com.brateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brateren.biu.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.drawer.DrawerItem;
import app.fragments.ExplainFragment;
import objects.InterestPointManager;
import objects.MultiSpinner;
import server.Campus;
import services.UpdateData;
import utilities.AppHelper;

/** Jobs 8, 9, 10, 14, 15, 16, the rest of job 2, and the no-shuttle and no-category paths of job 22. */
public class LayerJobsTest extends AppTest {

	private Map open(boolean categories) {
		chooseUniversity(1);
		if (categories) {
			Robolectric.buildService(UpdateData.class).create().startCommand(0, 1);
			waitFor(() -> AppHelper.readPref("CategoriesNearBy", context) != null);
		}
		return launchMap();
	}

	private static void drawer(Map map, int position) {
		((ListView) map.findViewById(R.id.list_slidermenu)).performItemClick(null, position, position);
		idle();
	}

	private static List<Marker> markers(Map map, int icon) {
		List<Marker> found = new ArrayList<>();
		for (Marker m : map.googleMap.getMarkers())
			if (m.getIcon() != null && m.getIcon().resourceId == icon)
				found.add(m);
		return found;
	}

	private static AlertDialog dialog(Map map, String tag) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return (AlertDialog) ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static Marker markerAt(List<Marker> markers, double lat, double lng) {
		for (Marker m : markers)
			if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6)
				return m;
		throw new AssertionError("no marker at " + lat + "," + lng);
	}

	@Test
	public void nearbyListsFiveNearestOfATypeWithWalkingTimesAndNavigates() {
		for (int i = 1; i <= 5; i++) {
			Campus.Point cafe = new Campus.Point();
			cafe.id = 100 + i;
			cafe.type = 4;
			cafe.lat = 32.0689 + i * 0.00075;
			cafe.lng = 34.8411;
			cafe.name = cafe.desc = cafe.label = "Kiosk " + i;
			server.campus1.points.put(cafe.id, cafe);
		}
		Map map = open(true);
		setLocation(32.0689, 34.8411);
		map.findViewById(R.id.SearchDrawer_nearbyBtn).performClick();
		idle();
		ExpandableListView groups = (ExpandableListView) map.findViewById(R.id.lvExp);
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("Food and drink", groups.getExpandableListAdapter().getGroup(0));
		assertEquals("Coffee", groups.getExpandableListAdapter().getChild(0, 0));
		groups.expandGroup(0);
		groups.performItemClick(null, 1, 0);
		idle();

		Dialog nearby = ((android.app.DialogFragment) map.getFragmentManager().findFragmentByTag("nearby_navigation")).getDialog();
		ListView list = (ListView) nearby.findViewById(R.id.nearby_navigation_lv);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Campus cafe 204 (0:00 min)", list.getAdapter().getItem(0).toString());
		assertEquals("Kiosk 1 0 (1:09 min)", list.getAdapter().getItem(1).toString());
		assertEquals("Kiosk 4 0 (4:38 min)", list.getAdapter().getItem(4).toString());
		list.performItemClick(null, 1, 1);
		waitFor(() -> !map.googleMap.getPolylines().isEmpty());
		assertEquals(101, map.destinationId);
	}

	@Test
	public void dataLayersAddAndRemoveMarkersKeepTheChoiceAndSwapWithRegionsPastZoom16() {
		Map map = open(true);
		drawer(map, 3);
		assertEquals(5, markers(map, R.drawable.ic_marker_building).size());
		markerAt(markers(map, R.drawable.ic_marker_building), 32.0691, 34.8428);
		((MultiSpinner) map.findViewById(R.id.mySpinner1)).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		choice.getListView().performItemClick(null, 2, 2);
		choice.getListView().performItemClick(null, 0, 0);
		choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(markers(map, R.drawable.ic_marker_building).isEmpty());
		markerAt(markers(map, R.drawable.ic_marker_coffee), 32.0689, 34.8411);

		map.onBackPressed();
		idle();
		drawer(map, 3);
		assertEquals("Coffee", ((MultiSpinner) map.findViewById(R.id.mySpinner1)).getSelectedItem());
		map.googleMap.getOnMapClickListener().onMapClick(new LatLng(32.0695, 34.8410));
		assertTrue(map.googleMap.getCameraPosition().zoom > 16);
		assertFalse(map.googleMap.getPolygons().get(0).isVisible());
		assertEquals(3, markers(map, R.drawable.ic_marker_coffee).size());
		map.googleMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		assertTrue(map.googleMap.getPolygons().get(0).isVisible());
		assertTrue(markers(map, R.drawable.ic_marker_coffee).isEmpty());
	}

	@Test
	public void tapInARegionZoomsToItShowingBuildingsWhenNoLayerWasChosen() {
		Map map = open(true);
		map.googleMap.getOnMapClickListener().onMapClick(new LatLng(32.0600, 34.8400));
		assertEquals(15, map.googleMap.getCameraPosition().zoom, 1e-6);
		map.googleMap.getOnMapClickListener().onMapClick(new LatLng(32.0670, 34.8450));
		assertEquals(32.0673, map.googleMap.getCameraPosition().target.latitude, 1e-4);
		assertEquals(34.84475, map.googleMap.getCameraPosition().target.longitude, 1e-4);
		assertTrue(map.googleMap.getCameraPosition().zoom > 16);
		assertFalse(map.googleMap.getPolygons().get(3).isVisible());
		assertEquals(5, markers(map, R.drawable.ic_marker_building).size());
	}

	@Test
	public void firstRunPageShowsOnceAndBackClosesThePaneBeforeTheMap() {
		Map map = open(false);
		Fragment pane = map.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(pane instanceof ExplainFragment);
		assertEquals(R.drawable.explain_map, shadowOf(((ImageView) pane.getView().findViewById(R.id.imgExplain)).getDrawable()).getCreatedFromResId());
		map.onBackPressed();
		idle();
		assertNull(map.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		assertFalse(map.isFinishing());
		map.onBackPressed();
		assertTrue(map.isFinishing());

		Map again = Robolectric.buildActivity(Map.class).setup().get();
		assertNull(again.getSupportFragmentManager().findFragmentById(R.id.content_frame));
	}

	@Test
	public void explainPageClosesWithItsButton() {
		Map map = open(false);
		map.findViewById(R.id.btnExplain).performClick();
		idle();
		assertNull(map.getSupportFragmentManager().findFragmentById(R.id.content_frame));
	}

	@Test
	public void myLocationButtonCentresOnTheFixAndIgnoresTapsWithoutOne() {
		Map map = open(false);
		LatLng before = map.googleMap.getCameraPosition().target;
		map.findViewById(R.id.btnMyLoc).performClick();
		assertEquals(before, map.googleMap.getCameraPosition().target);
		setLocation(32.0675, 34.8435);
		map.findViewById(R.id.btnMyLoc).performClick();
		assertEquals(new LatLng(32.0675, 34.8435), map.googleMap.getCameraPosition().target);
	}

	@Test
	public void noCategoryDataShowsTryAgainForLayersAndAnEmptyNearbyList() {
		Map map = open(false);
		drawer(map, 3);
		assertEquals(map.getString(R.string.no_data_try_again), text(dialog(map, "Error_Messege"), R.id.dialog_errorMessage));
		map.findViewById(R.id.SearchDrawer_nearbyBtn).performClick();
		idle();
		assertNull(((ExpandableListView) map.findViewById(R.id.lvExp)).getExpandableListAdapter());
		map.googleMap.getOnMapClickListener().onMapClick(new LatLng(32.0670, 34.8450));
		assertTrue(map.googleMap.getCameraPosition().zoom > 16);
		assertEquals(5, markers(map, R.drawable.ic_marker_building).size());
	}

	@Test
	public void creditsOpenFromTheDrawer() {
		Map map = open(false);
		drawer(map, 6);
		AlertDialog credits = dialog(map, "Error_Messege");
		assertEquals(map.getString(R.string.credits), text(credits, R.id.dialog_errorMessage));
		assertEquals(map.getString(R.string.popup_btn_close), credits.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void settingsChangeTheUniversityOnlyAfterConfirmingThenRestartWithItsPoints() {
		Map map = open(false);
		drawer(map, 5);
		Spinner universities = (Spinner) map.findViewById(R.id.settings_uni_spinner);
		settle(map);
		universities.setSelection(1);
		settle(map);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(1, AppHelper.getUniversityId(context));
		universities.setSelection(0);
		settle(map);
		universities.setSelection(1);
		settle(map);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, AppHelper.getUniversityId(context));
		assertNull(InterestPointManager.instance);
		Intent restart = shadowOf(map).getNextStartedActivity();
		assertEquals(Intro.class.getName(), restart.getComponent().getClassName());
		Robolectric.buildActivity(Intro.class, restart).setup();
		waitFor(() -> InterestPointManager.getInstance(context).getPoints().size() == server.campus2.points.size());
	}

	@Test
	public void pointInfoFromAMarkerClosesOrNavigatesToThePoint() {
		Map map = open(true);
		setLocation(32.0680, 34.8400);
		drawer(map, 3);
		Marker maths = markerAt(markers(map, R.drawable.ic_marker_building), 32.0691, 34.8428);
		assertTrue(map.googleMap.getOnMarkerClickListener().onMarkerClick(maths));
		AlertDialog info = dialog(map, "Show_Interest_Point_Info");
		assertEquals("Building 101 - Mathematics", text(info, R.id.text_view_point_name));
		assertEquals("Mathematics and computer science", text(info, R.id.desc));
		assertFalse(info.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
		info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(info.isShowing());

		map.googleMap.getOnMarkerClickListener().onMarkerClick(maths);
		dialog(map, "Show_Interest_Point_Info").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !map.googleMap.getPolylines().isEmpty());
		assertEquals(1, map.destinationId);
	}

	@Test
	public void pointInfoOffersEditToLoggedInUsers() {
		chooseUniversity(1);
		AppHelper.writePref("BIU_user", "000000001", context);
		Map map = open(true);
		drawer(map, 3);
		map.googleMap.getOnMarkerClickListener().onMarkerClick(markerAt(markers(map, R.drawable.ic_marker_building), 32.0681, 34.8429));
		dialog(map, "Show_Interest_Point_Info").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		Fragment edit = map.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(edit instanceof AddInterestPoint);
		assertEquals(2, edit.getArguments().getInt("id"));
	}

	@Test
	public void shuttleTrackingMovesShuttlesAlongTheRouteWithAnEstimateForTheNearestStopUntilTurnedOff() throws Exception {
		Map map = open(false);
		drawer(map, 4);
		ListView items = (ListView) map.findViewById(R.id.list_slidermenu);
		assertEquals(map.getString(R.string.stop_shuttle_services), ((DrawerItem) items.getAdapter().getItem(4)).getTitle());
		setLocation(32.0665, 34.8420);
		View eta = map.findViewById(R.id.estimation_layout_shuttle);
		// An answer handled before the fix gives no estimate: the next poll, 15 s on, gives it.
		for (int i = 0; i < 600 && eta.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			idle();
		}
		assertFalse(((TextView) map.findViewById(R.id.path_estimated_update_shuttle_tv)).getText().toString().isEmpty());
		Marker shuttle = markers(map, R.drawable.ic_action_shuttle_map).get(0);
		LatLng was = shuttle.getPosition();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(was.equals(shuttle.getPosition()));

		drawer(map, 4);
		assertFalse(map.isTracking());
		assertTrue(markers(map, R.drawable.ic_action_shuttle_map).isEmpty());
		assertEquals(View.GONE, eta.getVisibility());
	}

	@Test
	public void noShuttleDataShowsTheNoShuttleMessage() {
		Map map = open(false);
		System.setProperty("biu.server", "http://127.0.0.1:1");
		drawer(map, 4);
		waitFor(() -> map.getSupportFragmentManager().findFragmentByTag("Error_Messege") != null);
		assertEquals(map.getString(R.string.no_shuttle), text(dialog(map, "Error_Messege"), R.id.dialog_errorMessage));
		drawer(map, 4);
	}
}
