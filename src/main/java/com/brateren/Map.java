/*
 * Runs the map screen. onCreate sets up the map, drawer menu, GPS provider and rotation sensor,
 * and the screen then reacts to drawer searches, marker clicks and location updates. A search
 * chooses a navigationMode and starts a MapResultTask. showRoute stores and draws the route it is
 * given, and beginNavigation sets navigating. From then on, each location passed to onLocation is
 * snapped to the nearest route point and advances progress. A new path is requested when the user
 * is more than 50 m off the route, and navigation stops at the last point. A request made before
 * any location exists waits in the pending fields and is sent from onLocation, while
 * onSensorChanged turns rotation readings plus the magnetic declination into the map bearing.
 */
package com.brateren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.brateren.biu.Choose_university;
import com.brateren.biu.R;

import gps.GpsProvider;
import app.fragments.MultiSpinnerFragment;
import app.route.ShuttleEstimator;

import java.util.ArrayList;
import java.util.HashMap;

import objects.GeoPoint;
import utilities.AppHelper;
import utilities.DrawerMenu;

/**
 * The main Activity of the app. Interacts with "RouteMapManager"
 * and other utilities
 * 
 */
@SuppressLint("InlinedApi")
public class Map extends SherlockFragmentActivity implements
		utilities.SelectionCallback, utilities.ItemCallback,
		com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, SensorEventListener,
        utilities.LocationCallback {

	/*
	 * Map Activity as static variable (so other activities can query if
	 * this activity is active)
	 */
	private static Activity currentActivity;
	/**
	 * True from onCreate or onResume until the next onStop or onDestroy.
	 */
	public static boolean isActive = false;

	/*
	 * Drawer menu list
	 */
	private ListView drawerList;

	/**
	 * Set in onCreate only when Play services reports SUCCESS, together with googleMap.
	 */
	utilities.RouteMapManager mapHelper;
	/**
	 * Shared PathRecorder instance; onLocation hands it locations only while recordingEnabled is
	 * true.
	 */
	PathRecorder tracker;
	utilities.DialogLauncher dialogs;
	objects.InterestPoint selectedPoint;

	/*
	 * Sensor object
	 */
	private SensorManager sensorManager;
	/**
	 * Starting camera centre chosen in onCreate from the university id; (0,0) when the id is
	 * neither 1 nor 2.
	 */
	private LatLng defaultCoords;
	/**
	 * Tells onLocation whether a deferred request goes out as a shuttle or a direct path request;
	 * onRangeChanged sets it and onSelectionChanged clears it.
	 */
	boolean shuttleMode;
	/**
	 * Degrees east of true north added to the sensor azimuth in onSensorChanged; 0 until the first
	 * location while navigating without a debugger attached.
	 */
	float declination;
	/**
	 * Reused 4x4 buffer; SensorManager accepts 9- or 16-element arrays for both
	 * getRotationMatrixFromVector and getOrientation.
	 */
	private float[] rotationMatrix = new float[16];

	float bearing = 0.0f;
	/**
	 * Last sensor bearing in degrees, declination included, written by onSensorChanged.
	 */
	float heading = 0.0f;
	/**
	 * Read only in onStop: when true, stopping the activity starts no idle-timer thread.
	 */
	boolean trackingPaused = false;
	/**
	 * When true, every non-null location reaching onLocation is also handed to tracker.
	 */
	boolean recordingEnabled = false;
	com.google.android.gms.maps.GoogleMap googleMap;

	/*
	 * UI elements
	 */
	RelativeLayout directionLayout;
	Button stopNavButton;
	Button myLocButton;
	TextView directionText;
	public TextView estimatedUpdateText;
	public LinearLayout estimationLayout;
	public LinearLayout waitLayout;
	public LinearLayout newCourseLayout;
	/**
	 * Read from the launching intent in onResume and cleared by the next location outside
	 * navigation, which then calls navigateFromIntent.
	 */
	private boolean navigateOnResume;
	objects.InterestPointManager placeRepository;
	/**
	 * Same pattern as navigateOnResume, with the three shared fields below passed to
	 * showFriendLocation.
	 */
	private boolean shareLocationOnResume;
	private String sharedUserId;
	private String sharedUserName;
	private String sharedPointId;
	GpsProvider gpsProvider;
	/**
	 * Target of the share mode; navigateToPoint stores it so an off-route location can request a
	 * new path to the same point.
	 */
	public GeoPoint sharedPoint = null;
	/**
	 * Set when a search from My location finds no location yet; the next onLocation sends the
	 * request for pendingDestination and clears it.
	 */
	private boolean pendingStartNavigation;
	private int pendingDestination;
	/**
	 * Flipped by every onRefresh, which reads it to decide whether to show or clear the content
	 * fragment.
	 */
	boolean menuOpen;
	/**
	 * Counts location updates since the last direction toast; the direction layout is hidden once
	 * it passes 2.
	 */
	int skipCounter;
	/**
	 * Route from the last non-null showRoute; onLocation follows it while navigating.
	 */
	private objects.Route route;
	/**
	 * Request kind of the current navigation; decides which request, if any, onLocation sends when
	 * the user leaves the route.
	 */
	public ServerCommand navigationMode = null;

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Point id that the direct, nearby and shuttle modes request again after the user leaves the
	 * route.
	 */
	public int destinationId = 0;
	private boolean trackingEnabled = false;
	/**
	 * A new ShuttleEstimator is built each time toggleTracking switches tracking on; it gets every
	 * location while trackingEnabled is true.
	 */
	ShuttleEstimator followController;
	/**
	 * Maps the id returned by mapHelper.addInterestPoint to the point that marker shows, so marker
	 * clicks can find their point. removePointsOfCategory removes entries together with their
	 * markers.
	 */
	private HashMap<String, objects.InterestPoint> markerPoints = new HashMap<String, objects.InterestPoint>();
	/**
	 * Counts rotation readings between the ones onSensorChanged handles.
	 */
	int sensorSkipCount = 0;
	/**
	 * Set by beginNavigation so the next location while navigating tilts the camera to the user,
	 * once.
	 */
	boolean recenterPending;
	private boolean navigating = false;
	String destinationName = "";
	private String sourceName = "";
	/**
	 * Index of the route point nearest to the previous location; -1 so the first location always
	 * moves the camera.
	 */
	private int lastPointIndex = -1;
	/**
	 * Heading last pushed to the map in the small-change case; 1000 lies outside any
	 * azimuth-plus-declination value, so after a jump the next small change pushes again.
	 */
	float lastBearing;
	/**
	 * Marker ids of the chosen source and destination; an empty string means no marker is shown,
	 * so no hide call is made.
	 */
	private String sourceMarkerId = "";
	private String destinationMarkerId = "";

	/**
	 * The rate is SENSOR_DELAY_GAME. onSensorChanged then handles only some of these readings.
	 */
	final void registerSensors() {
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
	}

	private void unregisterSensors() {
		sensorManager.unregisterListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR));
	}

	/**
	 * Returns the screen to the browsing state. It hides the stop button, clears navigating and
	 * restarts GPS. It moves mapHelper to step 2, stops the rotation sensor, clears the route and
	 * estimate, and redraws the location marker with the man icon.
	 */
	final void stopNavigation() {

		AppHelper.trackScreen(this.getBaseContext(), "Navigation stopped");
		stopNavButton.setVisibility(View.GONE);
		navigating = false;

		// Stopping before starting resets the provider's third argument, set to true by
		// beginNavigation, to the logged-in state.
		gpsProvider.stop();
		if (AppHelper.isUserLoggedIn(getBaseContext())) {
			gpsProvider.start(Map.this, 1, true);
		}

		else {
			gpsProvider.start(Map.this, 1, false);
		}

		mapHelper.onStepChanged(2, this);

		unregisterSensors();
		mapHelper.clearRoute();
		estimationLayout.setVisibility(View.GONE);

		mapHelper.updateLocationMarker(gpsProvider.getLastLocation(),
				R.drawable.man, true);
	}

	/**
	 * -1 clears the selection; any other id is looked up in placeRepository. onLocation shows the
	 * selected point's info when the last route point is reached.
	 */
	public void setSelectedPoint(int id) {
		if (id == -1)
			selectedPoint = null;
		else
			selectedPoint = placeRepository.getPointById(id);
	}

	/*
	 * Called whenever a source/destination is selected
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onSelectionChanged(int source, int dest, boolean isAllLevels) {

		// Markers of the previous search are hidden before the new request.
		if (sourceMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(sourceMarkerId);
		}
		if (destinationMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(destinationMarkerId);
		}

		// Any running navigation ends first, so onLocation stops following the old route.
		stopNavigation();
		mapHelper.setActive(isAllLevels);

		// Sets sourceName and destinationName, which showRoute passes to drawRoute.
		setRouteEndpoints(source, dest);
		waitLayout.setVisibility(View.VISIBLE);

		// Destination 0 means none was chosen: the wait layout is hidden again and an error is
		// shown.
		if (dest == 0) {
			waitLayout.setVisibility(View.GONE);
			dialogs.showError(this, getString(R.string.error_no_dst_chose));
			DrawerMenu.hideSearch();
		}

		else {
			selectedPoint = placeRepository.getPointById(dest);

			// if source is "My location"
			if (source == 0) {
				if (!AppHelper.isGpsEnabled(getBaseContext())) {
					dialogs.showGpsDisabled();
					DrawerMenu.hideSearch();
				}

				else {
					AppHelper.trackEvent(this.getBaseContext(), "Search",
							"navigation from current", null, null);
					Location loc = gpsProvider.getLastLocation();
					// With no location yet the request waits; onLocation sends it as
					// findPathFromToCurrent with the first location, since shuttleMode is false.
					if (loc == null) {
						pendingStartNavigation = true;
						pendingDestination = dest;
						shuttleMode = false;
					}
					else {
						// Mode and destinationId are stored so onLocation can ask for a new path
						// to dest from a later location if the user strays.
						navigationMode = ServerCommand.findPathFromToCurrent;
						destinationId = dest;
						new MapResultTask(this)
								.execute(
										ServerCommand.findPathFromToCurrent,
										loc.getLatitude(), loc.getLongitude(),
										dest, this.getBaseContext());
					}
				}
			}

			// source is not "My location"
			else {
				AppHelper.trackEvent(this.getBaseContext(), "Search",
						"navigation from to", null, null);
				// Between two named points only the two ids are sent, and navigationMode is left
				// as it was.
				new MapResultTask(this).execute(ServerCommand.FindPathInt,
						source, dest);
			}
		}
	}

	/**
	 * Called whenever location changes
	 * 
	 * @param location
	 *            new location
	 */
    @Override
	public void onLocation(Location location) {
		// A null location only shows the no-location dialog; nothing below runs.
		if (location == null) {
			dialogs.showNoLocation();
			return;
		}

		/* Navigation state */
		if (navigating) {
			// GeomagneticField needs position, altitude and time in milliseconds, and
			// getDeclination gives degrees east of true north.
			if (!Debug.isDebuggerConnected())
				declination = new GeomagneticField((float) location.getLatitude(),
					(float) location.getLongitude(),
					(float) location.getAltitude(),
					System.currentTimeMillis()).getDeclination();

			if (recenterPending) {
				recenterPending = false;
				mapHelper.tiltCameraTo(AppHelper.toLatLng(location));
			}

			// find nearest path point, and retrieve it and its index
			Object[] data = route.findNearestPoint(location);
			// findNearestPoint returns the nearest LatLng at index 0 and that point's index at
			// index 1, which is read through its string form.
			LatLng pos = (LatLng) data[0];

			// More than 50 m from the nearest route point counts as off route, and navigation
			// stops. findPathFromToCurrent, findPathNearBy and the shuttle mode then request a new
			// path to destinationId, the share mode requests one to sharedPoint, and any other mode
			// only stops. The rest of this call still runs against the current route.
			if (AppHelper.distanceMeters(pos, location) > 50) {
				stopNavigation();

				if (navigationMode == ServerCommand.findPathFromToCurrent) {
					newCourseLayout.setVisibility(View.VISIBLE);
					new MapResultTask(this).execute(navigationMode,
							location.getLatitude(), location.getLongitude(),
							destinationId, this.getBaseContext());
				}

				else if (navigationMode == ServerCommand.findPathFromToCurrentShare) {
					newCourseLayout.setVisibility(View.VISIBLE);
					new MapResultTask(this).execute(navigationMode,
							location.getLatitude(), location.getLongitude(),
							sharedPoint, this.getBaseContext());
				}

				else if (navigationMode == ServerCommand.findPathFromToShuttle) {
					newCourseLayout.setVisibility(View.VISIBLE);
					new MapResultTask(this).execute(navigationMode,
							location.getLatitude(), location.getLongitude(),
							destinationId, this.getBaseContext());
				}

				else if (navigationMode == ServerCommand.findPathNearBy) {
					newCourseLayout.setVisibility(View.VISIBLE);
					new MapResultTask(this).execute(
							ServerCommand.findPathNearBy, location.getLatitude(),
							location.getLongitude(), destinationId,
							this.getBaseContext());
				}
			}

			// The arrow is drawn at the snapped route point, not at the raw location.
			mapHelper.showArrow(pos);

			// on a new nearest point, move camera
			int pointIndex = Integer.parseInt((data[1]).toString());

			if (pointIndex != lastPointIndex) {
				// The current zoom is passed back in, so only the centre moves.
				mapHelper.moveCameraTo(pos.latitude, pos.longitude, googleMap.getCameraPosition().zoom);
				lastPointIndex = pointIndex;
			}

			// advance route and update estimated time
			route.advanceTo(pointIndex);
			estimatedUpdateText.setText(route.formatDuration(this.getBaseContext()));

			// draw progress
			mapHelper.drawProgress(pointIndex);
			String direction = route.getNextInstruction(pos,
					Integer.parseInt((data[1]).toString()));

			// An empty string means no instruction here. A non-empty one is toasted and restarts
			// the countdown: the toast call leaves the counter at 1, and the third update after it
			// sees 3 and hides the layout.
			if (!direction.equals("")) {
				mapHelper.showToast(direction, this);
				skipCounter = 0;
			}

			// hide direction layout with delay
			if (skipCounter++ > 2)
				directionLayout.setVisibility(View.GONE);

			// Reaching the final route point ends navigation and shows the info of selectedPoint,
			// if a search set one.
			if (route.isLastPoint(pointIndex)) {
				stopNavigation();

				if (selectedPoint != null) {
					dialogs.showInterestPointInfo(selectedPoint);
				}
			}
		}

		/* Not navigating */
		else {

			// navigate from mobile intent
			if (navigateOnResume) {
				// Each flag is cleared before acting, so each intent request runs once.
				navigateOnResume = false;
				navigateFromIntent();
			}

			// show friend from mobile intent
			if (shareLocationOnResume) {
				shareLocationOnResume = false;
				showFriendLocation(sharedUserId, sharedUserName, sharedPointId);
			}
		}

		// record movement if recording enabled
		if (recordingEnabled) {
			tracker.addLocation(location);
		}

		// The location is drawn on every non-null update, navigating or not.
		mapHelper.showLocation(location);
		// start a navigation that waited for a location fix
		if (pendingStartNavigation) {
			// Runs after the navigation branch, so a request deferred by onSelectionChanged or
			// onRangeChanged is sent with this fix, the latter as a shuttle request. Mode and
			// destinationId are set as for a direct request.
			pendingStartNavigation = false;
			this.navigationMode = shuttleMode ? ServerCommand.findPathFromToShuttle : ServerCommand.findPathFromToCurrent;
			this.destinationId = pendingDestination;
			new MapResultTask(this).execute(
					this.navigationMode,
					location.getLatitude(), location.getLongitude(),
					pendingDestination, this.getBaseContext());
		}

		if (trackingEnabled)
			followController.updateNearestStop(location);
	}

	/**
	 * Starts share-mode navigation from the last location to an arbitrary point. It does not defer
	 * like the searches: with no location it hides the wait layout and shows the no-location
	 * dialog.
	 */
	private void navigateToPoint(int id, GeoPoint point, boolean allLevels) {
		if (sourceMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(sourceMarkerId);
		}
		if (destinationMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(destinationMarkerId);
		}
		mapHelper.setActive(allLevels);
		waitLayout.setVisibility(View.VISIBLE);
		if (!AppHelper.isGpsEnabled(getBaseContext())) {
			dialogs.showGpsDisabled();
			DrawerMenu.hideSearch();
		} else {
			Location loc = gpsProvider.getLastLocation();
			if (loc != null) {
				this.navigationMode = ServerCommand.findPathFromToCurrentShare;
				sharedPoint = point;
				new MapResultTask(this).execute(navigationMode,
						loc.getLatitude(), loc.getLongitude(), point,
						this.getBaseContext());
			} else {
				waitLayout.setVisibility(View.GONE);
				dialogs.showNoLocation();
			}
		}
	}

	/**
	 * dest is "latitude,longitude": "1.5,2.5" gives lat 1.5 and lng 2.5; fewer than two parts or a
	 * non-number throws. The current all-levels state of mapHelper is kept.
	 */
	public void navigateToCoordinates(String dest) {
		String[] spl = dest.split(",");
		double lat = Double.parseDouble(spl[0]);
		double lng = Double.parseDouble(spl[1]);

		GeoPoint point = new GeoPoint(lat, lng);
		navigateToPoint(0, point, mapHelper.isActive());
	}

	/**
	 * The parts of coords go to lat and lng in swapped order and are swapped again by the GeoPoint
	 * call. For example, "1.5,2.5" sets lat 2.5 and lng 1.5, then builds GeoPoint(1.5, 2.5), which
	 * is the string's own order.
	 */
	public void showFriendLocation(String userId, String userName, String coords) {
		String[] spl = coords.split(",");
		double lat = Double.parseDouble(spl[1]);
		double lng = Double.parseDouble(spl[0]);

		GeoPoint point = new GeoPoint(lng, lat);
		destinationName = userName;
		waitLayout.setVisibility(View.VISIBLE);
		// The same address is passed to BitmapLoadTask and to the click listener below.
		String url = "http://graph.facebook.com/" + userId + "/picture?type=normal";
		String navHereTxt = this.getString(R.string.marker_click_nevigate_to_friend);
		String retTag = mapHelper.addInterestPoint(point.latitude, point.longitude, navHereTxt, R.drawable.man_fb);

		new BitmapLoadTask(this, coords, null).execute(url);
		mapHelper.moveCameraToPoint(point, 15);
		waitLayout.setVisibility(View.GONE);
		// This replaces the activity as marker click listener until onRouteSelected or
		// addPointsOfCategory sets it back.
		googleMap.setOnMarkerClickListener(new MarkerClickListener(this, retTag, url, navHereTxt,
				userName, coords));
	}

	/**
	 * Draw route and set "Stop navigation" button visible
	 */
	public void showRoute(objects.Route path, boolean isAllLevels,
			String destination) {
		destinationName = destination;
		// The stop button's listener is set even when no path was found.
		stopNavButton.setOnClickListener(new StopNavigationListener(this));

		if (path == null) {
			dialogs.showError(this, this.getString(R.string.error_no_path_found));
		} else {
			((Button) this.findViewById(R.id.btnStopNav))
					.setVisibility(View.VISIBLE);
			// Kept for onLocation, which follows it once beginNavigation sets navigating.
			route = path;

			// draw entire path
			mapHelper.drawRoute(path.getPoints(), sourceName, destinationName,
					isAllLevels);

			// move camera to start location
			mapHelper.tiltCameraTo(path.getPoint(0));
		}
	}

	/**
	 * Replaces only the marker of the chosen end: a source hides and re-adds the source marker, a
	 * destination the destination marker. The new id is mapped to the point for marker clicks.
	 */
	@Override
	public void onRouteSelected(objects.InterestPoint point, int index, boolean isSource) {
		if (!isSource && destinationMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(destinationMarkerId);
		}
		if (isSource && sourceMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(sourceMarkerId);
		}
		if (isSource) {
			sourceMarkerId = mapHelper.addInterestPoint(point, index);
			markerPoints.put(sourceMarkerId, point);
		} else {
			destinationMarkerId = mapHelper.addInterestPoint(point, index);
			markerPoints.put(destinationMarkerId, point);
		}

		// Takes marker clicks back from any friend listener set by showFriendLocation.
		mapHelper.getMap().setOnMarkerClickListener(this);
		DrawerMenu.closeDrawer(Gravity.START);
		mapHelper.centerOnPoint(point.getLocation().getLatLng());
	}

	/**
	 * Adds one marker, with defIcon, for each stored point whose category matches, and maps each
	 * marker id to its point.
	 */
	private void addPointsOfCategory(int category, int defIcon) {
		AppHelper.trackScreen(getBaseContext(), "Data layer screen");
		placeRepository = objects.InterestPointManager.getInstance(getApplicationContext());
		ArrayList<objects.InterestPoint> points = placeRepository.getPoints();

		mapHelper.getMap().setOnMarkerClickListener(this);
		for (int i = 0; i < points.size(); i++) {
			objects.InterestPoint current = points.get(i);
			if (current.getCategory() == category) {
				String retTag = mapHelper.addInterestPoint(current.getLocation().latitude,
						current.getLocation().longitude, current.getName(), defIcon);
				markerPoints.put(retTag, current);
			}
		}
	}

	@Override
	public void onPlaceAdded(objects.MapMarker obj) {
		// The marker type is used as the point category.
		addPointsOfCategory(obj.getType(), obj.getIconRes());
	}

	/**
	 * onRefresh flips menuOpen after reading it. onToggle(true) therefore clears the content
	 * fragment and leaves menuOpen false, while onToggle(false) shows it and leaves menuOpen true.
	 */
	@Override
	public void onToggle(boolean enabled) {
		menuOpen = enabled;
		Map.this.onRefresh();
	}

	/**
	 * Removes the fragment in content_frame with a close transition and reports whether one was
	 * there; the drawer's current item is reset to 0 in both cases.
	 */
	public boolean closeContentFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		DrawerMenu.setCurrent(0);

		if (prev != null) {
			ft.remove(prev);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			ft.commit();
			return true;
		}

		return false;
	}

	/**
	 * Clicks on markers missing from markerPoints return false, which lets the map run its default
	 * marker behavior. Known markers open the point's info dialog and consume the click.
	 */
	@Override
	public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
		dialogs = new utilities.DialogLauncher(this);
		objects.InterestPoint point = markerPoints.get(marker.getId());

		if (point == null)
			return false;
		else
			dialogs.showInterestPointInfo(point);

		return true;
	}

	/**
	 * The returned marker id is not stored, so clicks on this marker fall through to the default
	 * behavior.
	 */
	public void addInterestPoint(Location location, String title) {
		mapHelper.addInterestPoint(location.getLatitude(), location.getLongitude(), title);
	}

	public void hideWaitLayout() {
		waitLayout.setVisibility(View.GONE);
	}

	/**
	 * Shuttle search. It works like onSelectionChanged, but every request uses
	 * findPathFromToShuttle, and it neither stops a running navigation nor sets the endpoint
	 * names.
	 */
	@Override
	@SuppressLint("InlinedApi")
	public void onRangeChanged(int source, int dest, boolean isAllLevels) {

		if (sourceMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(sourceMarkerId);
		}
		if (destinationMarkerId.length() != 0) {
			mapHelper.hideInterestPoint(destinationMarkerId);
		}
		AppHelper.trackEvent(this.getBaseContext(), "Search",
				"navigation with shuttle", null, null);
		mapHelper.setActive(isAllLevels);
		waitLayout.setVisibility(View.VISIBLE);
		if (dest == 0) {
			waitLayout.setVisibility(View.GONE);
			dialogs.showError(this, getString(R.string.error_no_dst_chose));
			DrawerMenu.hideSearch();
		} else {
			selectedPoint = placeRepository.getPointById(dest);
			if (source == 0) {
				if (!AppHelper.isGpsEnabled(getBaseContext())) {
					dialogs.showGpsDisabled();
					DrawerMenu.hideSearch();
				} else {
					Location loc = gpsProvider.getLastLocation();
					// With no location the request waits with shuttleMode true, so onLocation
					// sends it as a shuttle request.
					if (loc == null) {
						pendingStartNavigation = true;
						pendingDestination = dest;
						shuttleMode = true;
					}

					else {
						shuttleMode = true;
						this.navigationMode = ServerCommand.findPathFromToShuttle;
						this.destinationId = dest;

						new MapResultTask(this).execute(
								ServerCommand.findPathFromToShuttle,
								loc.getLatitude(), loc.getLongitude(), dest,
								this.getBaseContext());
					}
				}
			}

			else {
				// From a named source the start coordinates come from that point's stored
				// location, not from GPS.
				shuttleMode = false;
				objects.InterestPoint p = objects.InterestPointManager
						.getInstance(this.getBaseContext()).getPointById(source);

				// This mode makes an off-route location in onLocation request again from the
				// user's position to destinationId.
				this.navigationMode = ServerCommand.findPathFromToShuttle;
				this.destinationId = dest;

				new MapResultTask(this).execute(
						ServerCommand.findPathFromToShuttle,
						p.getLocation().getLatitude(), p.getLocation().getLongitude(), dest,
						this.getBaseContext());
			}
		}
	}

	public void removePoint(String id) {
		mapHelper.removeInterestPoint(id);
	}

	@Override
	public void onPlaceRemoved(objects.MapMarker obj) {
		removePointsOfCategory(obj.getType());
	}

	/**
	 * Keys are collected first and removed after the loop, because removing from the HashMap while
	 * iterating its keySet would throw ConcurrentModificationException.
	 */
	private void removePointsOfCategory(int category) {
		ArrayList<String> toRemove = new ArrayList<String>();

		for (String marker : markerPoints.keySet())
			if (markerPoints.get(marker).getCategory() == category) {
				mapHelper.removeInterestPoint(marker);
				toRemove.add(marker);
			}

		for (String marker : toRemove)
			markerPoints.remove(marker);
	}

	/**
	 * Id 0 takes the default source or destination name from string resources; other ids use the
	 * point's describe text.
	 */
	private void setRouteEndpoints(int source, int destination) {
		if (source != 0) {
			sourceName = placeRepository.getPointById(source)
					.describe(getApplicationContext());
		} else {
			sourceName = this.getResources().getString(R.string.default_source);
		}

		if (destination != 0) {
			destinationName = placeRepository.getPointById(destination)
					.describe(getApplicationContext());
		} else {
			destinationName = this.getResources().getString(R.string.default_dest);
		}
	}

	/**
	 * An empty building name does nothing; otherwise the name is turned into an id with
	 * findPointId and then into the point's location.
	 */
	public void navigateFromIntent() {
		String name = this.getIntent().getStringExtra("building");
		if (!name.equals("")) {
			placeRepository = objects.InterestPointManager.getInstance(getApplicationContext());
			GeoPoint point = placeRepository.getPointById(placeRepository.findPointId(name)).getLocation();
			navigateToPoint(0, point, mapHelper.isActive());
		}
	}

	/**
	 * Same lookup as navigateFromIntent, followed by removing the drawer fragment.
	 */
	public void navigateToBuilding(String name) {
		if (!name.equals("")) {
			placeRepository = objects.InterestPointManager.getInstance(getApplicationContext());
			GeoPoint point = placeRepository.getPointById(placeRepository.findPointId(name)).getLocation();
			navigateToPoint(0, point, mapHelper.isActive());
			DrawerMenu.removeFragment();
		}
	}

	/**
	 * Search opens the start drawer and the menu button the end drawer, passing the other side to
	 * openDrawer. A press while the drawer is open closes it, and any other view is ignored.
	 */
	public void clickEvent(View v) {
		int drawerId = Gravity.START;
		int otherDrawerId = Gravity.END;

		switch (v.getId()) {
		case R.id.action_search:
			drawerId = Gravity.START;
			otherDrawerId = Gravity.END;
			break;
		case R.id.action_menu:
			drawerId = Gravity.END;
			otherDrawerId = Gravity.START;
			break;
		default:
			drawerId = -1;
			otherDrawerId = -1;
			break;
		}

		if (drawerId == -1 || otherDrawerId == -1)
			return;

		// check if the selected drawer is already open
		if (!DrawerMenu.isOpen(drawerId)) {
			DrawerMenu.openDrawer(drawerId, otherDrawerId);
		} else {
			DrawerMenu.closeDrawer(drawerId);
		}
	}

	public void showContentFragment() {
		MultiSpinnerFragment fragment = new MultiSpinnerFragment();
		FragmentManager fm = getSupportFragmentManager();
		// executePendingTransactions applies the replace at once, so the fragment is in place
		// before showFirstRunFragment runs.
		fm.beginTransaction().replace(R.id.content_frame, fragment).commit();
		fm.executePendingTransactions();
		AppHelper.showFirstRunFragment(this, 4);
	}
	
	public void resetDrawerMenu() {
		DrawerMenu.removeExtraItems();
		DrawerMenu.notifyMenuChanged();
	}
	
	public void resetDrawerMenuOnExit() {
		DrawerMenu.addRecordingItems();
		DrawerMenu.notifyMenuChanged();
	}
	
	/**
	 * Switches to navigation. It restarts GPS with true, sets navigating so onLocation follows the
	 * route, tilts the camera to the last location and turns off the map's own location layer. A
	 * last location is required, since its coordinates are read directly.
	 */
	public void beginNavigation() {
		AppHelper.trackScreen(getBaseContext(), "Navigation started");
		DrawerMenu.removeFragment();
		newCourseLayout.setVisibility(View.GONE);
		recenterPending = true;
		stopNavButton.setVisibility(View.VISIBLE);
		gpsProvider.stop();
		gpsProvider.start(Map.this, 1, true);
		navigating = true;
		Location loc = gpsProvider.getLastLocation();
		LatLng pos = new LatLng(loc.getLatitude(), loc.getLongitude());
		mapHelper.tiltCameraTo(pos);
		mapHelper.onStepChanged(3, this);
		mapHelper.setMyLocationEnabled(false);

		new Thread(new DelayedMapInitRunnable(this)).start();
		AppHelper.showFirstRunFragment(this, 2);
	}

	public Location getCurrentLocation() {
		return gpsProvider.getLastLocation();
	}

	/**
	 * Switching on builds a fresh ShuttleEstimator and starts its polling. Switching off only
	 * hides its estimate, and onLocation stops forwarding locations.
	 */
	public void toggleTracking() {
		if (!trackingEnabled) {
			trackingEnabled = true;
			waitLayout.setVisibility(View.VISIBLE);
			followController = new ShuttleEstimator(mapHelper,
					this.getApplicationContext(), this);
			followController.startPolling();
		}

		else {
			trackingEnabled = false;
			followController.hideEstimation();
		}
	}

	public boolean isTracking() {
		return trackingEnabled;
	}

	public void openDrawerMenu() {
		DrawerMenu.reset();
	}

	@Override
	public void onRefresh() {

		if (!menuOpen)
			showContentFragment();
		else
			AppHelper.clearContentFragment(getSupportFragmentManager());

		menuOpen = !menuOpen;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Back first closes an open content fragment; the default back handling runs only when none
	 * was open.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		if (!closeContentFragment())
			super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DrawerMenu.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds the screen in order: default coordinates, static activity state, action bar, GPS
	 * provider, sensors, drawer and views, then the map. Later methods use the views and helpers
	 * found here.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        double lat = 0, lng = 0;
        int university;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
        university = AppHelper.getUniversityId(getBaseContext());
        // Universities 1 and 2 take coordinates from string resources. Any other id opens
        // Choose_university, and setup still completes centred on (0,0).
        switch (university){
            case 1:
                lat = Double.parseDouble(getResources().getString(R.string.Biu_Default_Map_Coords_Lat));
                lng = Double.parseDouble(getResources().getString(R.string.Biu_Default_Map_Coords_Lng));
                break;
            case 2:
                lat = Double.parseDouble(getResources().getString(R.string.Bgu_Default_Map_Coords_Lat));
                lng = Double.parseDouble(getResources().getString(R.string.Bgu_Default_Map_Coords_Lng));
                break;
            default:
                startActivity(new Intent(this, Choose_university.class));
                break;
        }
        defaultCoords = new LatLng(lat, lng);
		currentActivity = this;
		isActive = true;
		ViewGroup v = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.action_bar, null);
		ActionBar bar = this.getSupportActionBar();

		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#0B89DD")));
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(v);
		menuOpen = false;

		gpsProvider = new GpsProvider();
		gpsProvider.addListener(this);

		tracker = PathRecorder.getInstance();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		drawerList = DrawerMenu.setup(getApplicationContext(), this);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		estimationLayout = (LinearLayout) this
				.findViewById(R.id.estimation_layout);
		estimatedUpdateText = (TextView) this
				.findViewById(R.id.path_estimated_update_tv);
		waitLayout = (LinearLayout) this.findViewById(R.id.please_wait_layout);
		newCourseLayout = (LinearLayout) this.findViewById(R.id.new_course);
		stopNavButton = (Button) this.findViewById(R.id.btnStopNav);
		myLocButton = (Button) this.findViewById(R.id.btnMyLoc);
		myLocButton.setOnClickListener(new LocateClickListener(this));
		placeRepository = objects.InterestPointManager
				.getInstance(getApplicationContext());
		dialogs = new utilities.DialogLauncher(this);
		directionLayout = (RelativeLayout) this
				.findViewById(R.id.map_direction_layout);
		directionText = (TextView) this.findViewById(R.id.map_direction_tv);
		int status = com.google.android.gms.common.GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		// SUCCESS means Google Play services is available. Otherwise an error dialog with
		// request code 10 is shown, and googleMap and mapHelper stay unset.
		if (status != ConnectionResult.SUCCESS)
			com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(status, this, 10)
					.show();

		else {
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			googleMap = mapFragment.getMap();
			mapHelper = new utilities.RouteMapManager(googleMap, this.getApplicationContext());
			mapHelper.startLocationUpdates();
			mapHelper.addLocationListener(this);

			if (!AppHelper.isNetworkAvailable(getBaseContext()))
				dialogs.showInternetDisabled();

			if (!AppHelper.isGpsEnabled(getBaseContext()))
				dialogs.showGpsDisabled();

			// The camera starts at the default coordinates before any location arrives.
			mapHelper.centerOnPoint(defaultCoords);
			mapHelper.loadZoomRegions(this.getBaseContext());
			mapHelper.attachCameraListener(this);
		}

		AppHelper.showFirstRunFragment(this, 1);
	}

	@Override
	protected void onDestroy() {
		currentActivity = null;
		isActive = false;
		super.onDestroy();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		DrawerMenu.syncDrawerState();
	}

	/**
	 * While navigating, this restarts the rotation sensor (unless a debugger is attached) and GPS
	 * with true. Otherwise it reads the intent extras into the resume flags, which act on the next
	 * location. GPS then starts with true when the user is logged in or an intent navigation is
	 * pending.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;

		if (navigating) {
			if (!Debug.isDebuggerConnected())
				registerSensors();
			gpsProvider.start(Map.this, 1, true);
		} else {
			Intent i = this.getIntent();
			navigateOnResume = i.getBooleanExtra("NevigateClass", false);
			shareLocationOnResume = i.getBooleanExtra("share_location",
					false);

			if (shareLocationOnResume) {
				sharedUserName = i.getExtras().getString("user_name");
				sharedUserId = i.getExtras().getString("user_id");
				sharedPointId = i.getStringExtra("Point_Id");
			}

			if (!AppHelper.isUserLoggedIn(getBaseContext())
					&& !navigateOnResume) {
				gpsProvider
						.start(Map.this, 1, false);
			} else {
				gpsProvider.start(Map.this, 1, true);
			}

		}
	}

	/**
	 * Handles one rotation reading in twelve. The post-increment test passes only when the count
	 * was already 11, and the count then resets to 0. Each handled reading becomes an azimuth in
	 * degrees plus declination, which is compared with the map's current heading.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Handle only every few rotation readings
		if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR&& sensorSkipCount++ > 10) {
			try {
				SensorManager.getRotationMatrixFromVector(rotationMatrix,event.values);
			} catch (IllegalArgumentException e) {
				// On IllegalArgumentException the matrix is rebuilt from the first three vector
				// components only.
				float[] shortenedValues = { event.values[0], event.values[1],event.values[2] };
				SensorManager.getRotationMatrixFromVector(rotationMatrix, shortenedValues);
			}
			float bearing = (float) (Math.toDegrees((SensorManager.getOrientation(rotationMatrix, new float[3])[0])) + declination);
			float currentBearing = mapHelper.getHeading();

			// jump straight to the new bearing if it differs by more than 45 degrees
			if (Math.abs(bearing - currentBearing) > 45) {
				mapHelper.setBearing(bearing);
				lastBearing = 1000;
			}

			else if (currentBearing != this.lastBearing) {
				lastBearing = currentBearing;
				mapHelper.setBearing(lastBearing);
			}

			heading = bearing;
			// reset the skip counter
			sensorSkipCount = 0;
		}
	}

	@Override
	protected void onStart() {
		// Analytics activity tracking starts here and ends in onStop.
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * The idle-timer thread starts only when tracking is on and not paused. GPS and the rotation
	 * sensor stop on every onStop, and onResume starts them again (the sensor while navigating).
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (trackingEnabled && !trackingPaused)
			new Thread(new IdleTimerRunnable(this)).start();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		isActive = false;
		gpsProvider.stop();
		unregisterSensors();
	}
}
