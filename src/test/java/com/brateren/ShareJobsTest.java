package com.brateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brateren.biu.R;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.LoginButton;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import objects.CourseSlot;
import objects.InterestPointCollection;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import facebook.PickerActivity;
import gcm.GcmIntentService;
import gcm.GcmRegistrationManager;
import services.CloseAllServices;
import services.DetectCurrentActivity;
import services.MappingService;
import services.SilentRecording;
import services.UpdateData;
import utilities.AppHelper;

/** Jobs 12, 13, 18 and 20: sharing my location, receiving a friend's, automatic recording. */
public class ShareJobsTest extends AppTest {

	@Before
	public void clearSingletons() throws Exception {
		Session.setActiveSession(null);
		clearStatic(Session.class, "activeSessionCallbacks");
		clearStatic(GcmRegistrationManager.class, "instance");
		Map.isActive = false;
	}

	@Test
	public void shareLocationWithPickedFriends() throws Exception {
		chooseUniversity(1);
		Map map = launchMap();
		setLocation(32.0686, 34.8428);
		((ListView) map.findViewById(R.id.list_slidermenu)).performItemClick(null, 2, 2);
		FacebookAuth auth = Robolectric.buildActivity(FacebookAuth.class, shadowOf(map).getNextStartedActivity()).setup().get();
		FragmentManager fm = auth.getSupportFragmentManager();
		assertTrue(fm.findFragmentById(R.id.notLogedInFragment).isVisible());

		find(fm.findFragmentById(R.id.notLogedInFragment).getView(), LoginButton.class).performClick();
		waitFor(() -> server.campus1.stored.containsKey("addGcm"));
		assertTrue(fm.findFragmentById(R.id.loggedInFragment).isVisible());
		assertEquals(Session.STAND_IN_USER_NAME, ((TextView) auth.findViewById(R.id.selection_user_name)).getText().toString());
		java.util.Map<String, String> gcm = server.campus1.stored.get("addGcm").get(0);
		assertEquals(Session.STAND_IN_USER_ID, gcm.get("uid"));
		assertEquals(AppHelper.readPref("GcmRegisterId", context), gcm.get("gid"));
		assertEquals(Session.getActiveSession().getAccessToken(), gcm.get("name"));

		pickFriends(auth, "2001", "2002");
		waitFor(() -> server.campus1.stored.containsKey("shareLocation") && server.campus1.stored.get("shareLocation").size() == 2);
		HashSet<String> to = new HashSet<>();
		for (java.util.Map<String, String> q : server.campus1.stored.get("shareLocation")) {
			to.add(q.get("toid"));
			assertEquals(Session.STAND_IN_USER_ID, q.get("uid"));
			assertEquals(32.0686, Double.parseDouble(q.get("lat")), 1e-6);
			assertEquals(34.8428, Double.parseDouble(q.get("lng")), 1e-6);
		}
		assertEquals(new HashSet<>(Arrays.asList("2001", "2002")), to);

		auth.findViewById(R.id.btn_loggout).performClick();
		idle();
		assertTrue(fm.findFragmentById(R.id.userSettingsFragment).isVisible());
		Button logout = (Button) find(fm.findFragmentById(R.id.userSettingsFragment).getView(), LoginButton.class);
		assertEquals("Log out", logout.getText().toString());
		logout.performClick();
		idle();
		assertTrue(fm.findFragmentById(R.id.notLogedInFragment).isVisible());
		assertEquals("Log in with Facebook", ((Button) find(fm.findFragmentById(R.id.notLogedInFragment).getView(), LoginButton.class)).getText().toString());
		assertFalse(fm.findFragmentById(R.id.userSettingsFragment).isVisible());
	}

	@Test
	public void shareWithoutLocationFixShowsNoLocationAndSendsNothing() {
		chooseUniversity(1);
		Session.openActiveSession((Activity) null, true, null);
		FacebookAuth auth = Robolectric.buildActivity(FacebookAuth.class).setup().get();
		assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.loggedInFragment).isVisible());
		pickFriends(auth, "2001");
		idle();
		assertNotNull(auth.getSupportFragmentManager().findFragmentByTag("Error_No_Location"));
		assertFalse(server.campus1.stored.containsKey("shareLocation"));
	}

	@Test
	public void pushOverOpenMapShowsFriendAndRoutesToIt() {
		chooseUniversity(1);
		Robolectric.buildService(UpdateData.class).create().startCommand(0, 1);
		waitFor(() -> AppHelper.readPref("CategoriesNearBy", context) != null);
		Map map = launchMap();
		setLocation(32.0686, 34.8428);
		List<Throwable> died = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
		receivePush("Dana", "34.8440,32.0700", "2001");
		clickDialog(map, "Show_Shared_Location");

		Marker friend = friendMarker(map);
		assertEquals(32.0700, map.googleMap.getCameraPosition().target.latitude, 1e-6);
		assertEquals(34.8440, map.googleMap.getCameraPosition().target.longitude, 1e-6);
		map.googleMap.getOnMarkerClickListener().onMarkerClick(friend);
		idle();
		clickDialog(map, "Show_Share_friend");
		waitFor(() -> !map.googleMap.getPolylines().isEmpty());
		assertEquals(ServerCommand.findPathFromToCurrentShare, map.navigationMode);
		List<LatLng> path = map.googleMap.getPolylines().get(0).getPoints();
		assertEquals(0, AppHelper.distanceMeters(path.get(path.size() - 1), new LatLng(32.0700, 34.8440)), 5);
		assertEquals(View.VISIBLE, map.stopNavButton.getVisibility());
		// The picture downloads ran before the route on the same serial executor.
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertEquals(Arrays.asList(), died);
	}

	@Test
	public void navigatingToFriendWithoutFixShowsNoLocation() {
		chooseUniversity(1);
		Map map = launchMap();
		receivePush("Dana", "34.8440,32.0700", "2001");
		clickDialog(map, "Show_Shared_Location");
		map.googleMap.getOnMarkerClickListener().onMarkerClick(friendMarker(map));
		idle();
		clickDialog(map, "Show_Share_friend");
		assertEquals(View.GONE, map.waitLayout.getVisibility());
		assertNotNull(map.getSupportFragmentManager().findFragmentByTag("Error_No_Location"));
	}

	@Test
	public void pushWithMapClosedNotifiesAndOpensAppOnFriend() {
		chooseUniversity(1);
		receivePush("Dana", "34.8440,32.0700", "2001");
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();

		Intro intro = Robolectric.buildActivity(Intro.class, open).setup().get();
		waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
		Map map = Robolectric.buildActivity(Map.class, shadowOf(intro).getNextStartedActivity()).setup().get();
		setLocation(32.0686, 34.8428);
		assertNotNull(friendMarker(map));
	}

	@Test
	public void recordingStartsNearCampusBeforeCourseAndClosesAfter() throws Exception {
		chooseUniversity(1);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		AppHelper.writePref("user_schedule", schedule(tomorrow.get(Calendar.DAY_OF_WEEK), "10"), context);
		Application app = (Application) context;
		Robolectric.buildService(UpdateData.class).create().startCommand(0, 1);
		Intent mapping = shadowOf(app).getNextStartedService();
		assertEquals(MappingService.class.getName(), mapping.getComponent().getClassName());
		Robolectric.buildService(MappingService.class, mapping).create().startCommand(0, 1);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		tomorrow.set(Calendar.HOUR_OF_DAY, 9);
		tomorrow.set(Calendar.MINUTE, 30);
		tomorrow.set(Calendar.SECOND, 0);
		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertEquals(tomorrow.getTimeInMillis(), next.triggerAtTime, 1000);
		assertEquals(MappingService.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());

		fixes(6, 32.0690, 34.8430);
		Intent silent = shadowOf(app).getNextStartedService();
		assertEquals(SilentRecording.class.getName(), silent.getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm close = alarms.getNextScheduledAlarm();
		assertEquals(System.currentTimeMillis() + 300000L, close.triggerAtTime, 5000);

		Robolectric.buildService(SilentRecording.class, silent).create().startCommand(0, 1);
		idle();
		assertNotNull(PendingIntent.getService(context, 0, new Intent(context, DetectCurrentActivity.class), PendingIntent.FLAG_NO_CREATE));
		detect(2, 80);
		idle();
		assertTrue(PathRecorder.getInstance().isActive());
		StringBuilder walked = new StringBuilder();
		for (double lat : new double[] {32.0690, 32.0691, 32.0692, 32.0693, 32.0694, 32.0695, 32.0696}) {
			setLocation(lat, 34.8430);
			walked.append(lat).append(",34.843$");
		}
		for (int i = 0; i < 3; i++)
			detect(3, 80);
		idle();
		assertFalse(PathRecorder.getInstance().isActive());
		assertTrue(shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
		waitFor(() -> server.campus1.stored.containsKey("addRecording"));
		assertEquals(walked.toString(), server.campus1.stored.get("addRecording").get(0).get("coords"));
		// Unsure readings go on ticking the stopped recorder, which uploads nothing again.
		for (int i = 0; i < 3; i++)
			detect(3, 10);
		CountDownLatch uploads = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(uploads::countDown);
		uploads.await();
		assertEquals(1, server.campus1.stored.get("addRecording").size());

		while (shadowOf(app).getNextStoppedService() != null) ;
		Robolectric.buildService(CloseAllServices.class, shadowOf(close.operation).getSavedIntent()).create().startCommand(0, 1);
		assertEquals(DetectCurrentActivity.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(SilentRecording.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void recordingRulesNextWeekFarAwayAndUnsureActivity() {
		chooseUniversity(1);
		Calendar lastWeekDay = Calendar.getInstance();
		lastWeekDay.add(Calendar.DATE, -1);
		AppHelper.writePref("user_schedule", schedule(lastWeekDay.get(Calendar.DAY_OF_WEEK), "10"), context);
		Robolectric.buildService(MappingService.class).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		lastWeekDay.add(Calendar.DATE, 7);
		lastWeekDay.set(Calendar.HOUR_OF_DAY, 9);
		lastWeekDay.set(Calendar.MINUTE, 30);
		lastWeekDay.set(Calendar.SECOND, 0);
		assertEquals(lastWeekDay.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime, 1000);

		shadowOf((Application) context).clearStartedServices();
		fixes(6, 31.2622, 34.8013);
		assertNull(shadowOf((Application) context).getNextStartedService());
		assertEquals(1, alarms.getScheduledAlarms().size());

		detect(2, 10);
		assertFalse(PathRecorder.getInstance().isActive());
	}

	@Test
	public void sendMyLocationToContactAsksForMyNumberFirst() {
		chooseUniversity(1);
		setLocation(32.0686, 34.8428);
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ActivityInfo entry = context.getPackageManager().queryIntentActivities(launcher, 0).stream()
				.filter(r -> context.getString(R.string.send_my_location).equals(r.loadLabel(context.getPackageManager()).toString()))
				.findFirst().get().activityInfo;
		assertEquals(ChooseContact.class.getName(), entry.name);
		ChooseContact choose = Robolectric.buildActivity(ChooseContact.class, launcher.setClassName(entry.packageName, entry.name)).setup().get();
		ShadowActivity.IntentForResult askNumber = shadowOf(choose).getNextStartedActivityForResult();
		InsertPhoneNumber insert = Robolectric.buildActivity(InsertPhoneNumber.class, askNumber.intent).setup().get();
		((EditText) insert.findViewById(R.id.edit_phone)).setText("0501111111");
		((ViewGroup) insert.findViewById(R.id.edit_phone).getParent()).getChildAt(1).performClick();
		shadowOf(choose).receiveResult(askNumber.intent, shadowOf(insert).getResultCode(), null);

		ShadowActivity.IntentForResult pick = shadowOf(choose).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(choose).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		waitFor(() -> server.campus1.stored.containsKey("sendLocation") && choose.textView.getParent() != null);
		java.util.Map<String, String> q = server.campus1.stored.get("sendLocation").get(0);
		assertEquals("0501111111", q.get("phoneFrom"));
		assertEquals("+972 52 999 9999", q.get("phoneTo"));
		assertEquals(32.0686, Double.parseDouble(q.get("latitude")), 1e-6);
		assertEquals(34.8428, Double.parseDouble(q.get("longitude")), 1e-6);
	}

	/** The phone's contacts: contact 7 with one number. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
			MatrixCursor c = new MatrixCursor(new String[] {phones ? ContactsContract.CommonDataKinds.Phone.NUMBER : ContactsContract.Contacts._ID});
			if (!phones || "7".equals(args[0]))
				c.addRow(new Object[] {phones ? "+972 52 999 9999" : uri.getLastPathSegment()});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static void pickFriends(FacebookAuth auth, String... ids) {
		ListView steps = (ListView) auth.findViewById(R.id.selection_list);
		steps.getAdapter().getView(0, null, steps).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(auth).getNextStartedActivityForResult();
		PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, asked.intent).setup().get();
		FriendPickerFragment friends = (FriendPickerFragment) picker.getSupportFragmentManager().findFragmentById(R.id.picker_fragment);
		GraphUser[] users = new GraphUser[ids.length];
		for (int i = 0; i < ids.length; i++)
			users[i] = friend(ids[i]);
		friends.setSelection(Arrays.asList(users));
		find(friends.getView(), Button.class).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(auth).receiveResult(asked.intent, Activity.RESULT_OK, null);
	}

	private void receivePush(String name, String coords, String userId) {
		shadowOf((Application) context).clearStartedServices();
		context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(context.getPackageName())
				.putExtra("message", name).putExtra("tickerText", coords).putExtra("contentTitle", userId));
		idle();
		Intent service = shadowOf((Application) context).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
		idle();
	}

	/** Fixes two seconds apart, as a listener asking for one a second takes them. */
	private void fixes(int count, double lat, double lng) {
		for (int i = 1; i <= count; i++) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(lat);
			fix.setLongitude(lng);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos(i * 2000000000L);
			shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		}
		idle();
	}

	private void detect(int type, int confidence) {
		Robolectric.buildIntentService(DetectCurrentActivity.class, new Intent(context, DetectCurrentActivity.class)
				.putExtra("activity_type", type).putExtra("activity_confidence", confidence)).create().handleIntent();
	}

	private static void clickDialog(Map map, String tag) {
		DialogFragment dialog = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag(tag);
		((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static Marker friendMarker(Map map) {
		for (Marker m : map.googleMap.getMarkers())
			if (AppHelper.distanceMeters(m.getPosition(), new LatLng(32.0700, 34.8440)) < 1)
				return m;
		throw new AssertionError("no marker at the friend");
	}

	private static InterestPointCollection schedule(int day, String hour) {
		CourseSlot slot = new CourseSlot("50245", "Bio", "01", 0, "Building 1", "Teacher", hour, String.valueOf(day));
		InterestPointCollection schedule = new InterestPointCollection();
		schedule.addPoint(slot);
		return schedule;
	}

	private static View find(View view, Class<?> type) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i), type) != null)
				return find(((ViewGroup) view).getChildAt(i), type);
		return type.isInstance(view) ? view : null;
	}

	private static GraphUser friend(String id) {
		return new GraphUser() {
			public String getId() { return id; }
			public String getName() { return "Friend " + id; }
		};
	}

	private static void clearStatic(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		if (field.get(null) instanceof List)
			((List<?>) field.get(null)).clear();
		else
			field.set(null, null);
	}
}
