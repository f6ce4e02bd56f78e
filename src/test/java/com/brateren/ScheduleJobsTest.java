package com.brateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brateren.biu.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import objects.CourseSlot;
import objects.InterestPointCollection;
import objects.InterestPointManager;
import popups.Interest_point_add;
import services.GetSchedule;
import services.UpdateData;
import utilities.AppHelper;
import utilities.BiuAuth;
import utilities.DialogLauncher;
import utilities.DrawerMenu;
import widget.WidgetProvider;

/** Jobs 11, 17, 19 and 21: the daily schedule, logged-in editing and recording, the widget. */
public class ScheduleJobsTest extends AppTest {

	static final String ROW = "<tr><td>1</td><td>$%s$</td><td>%s (lecture)</td><td>x</td><td>01</td><td>x</td>"
			+ "<td>%s</td><td>x</td><td>%s</td><td>Building %s Room 3</td><td>x</td></tr>";

	static String table(String... rows) {
		return "<table id=\"myTable0\"><tbody>" + String.join("", rows) + "</tbody></table>";
	}

	static String row(String code, String name, String dayTime, String building) {
		return String.format(ROW, code, name, dayTime, code, building);
	}

	@Before
	public void freshProcess() {
		DrawerMenu.reset();
	}

	private static Fragment content(Map map) {
		idle();
		return map.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The categories Intro fetches through UpdateData at each start. */
	private void fetchCategories() {
		Robolectric.buildService(UpdateData.class).create().startCommand(0, 1);
		waitFor(() -> AppHelper.readPref("CategoriesNearBy", context) != null);
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
	}

	private Map launchMapWithCategories() {
		fetchCategories();
		return launchMap();
	}

	private static void openDrawerItem(Map map, int position) {
		ListView list = (ListView) map.findViewById(R.id.list_slidermenu);
		list.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void scheduleLoginParsesTableAndCourseClickNavigates() {
		chooseUniversity(1);
		Map map = launchMapWithCategories();
		openDrawerItem(map, 1);
		InsertUserPassBarIlan form = (InsertUserPassBarIlan) content(map);
		View root = form.getView();
		((EditText) root.findViewById(R.id.txtbox_user_BI_login)).setText("123456789");
		((EditText) root.findViewById(R.id.txtbox_password_BI_login)).setText("1234");
		root.findViewById(R.id.btn_send_form).performClick();
		WebView web = (WebView) root.findViewById(R.id.wvLogin);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://priel.biu.ac.il/"));

		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(map.getString(R.string.connecting_biu), ((TextView) root.findViewById(R.id.tvHeader)).getText().toString());
		((BiuAuth.WebApiInterface) shadowOf(web).getJavascriptInterface("Android"))
				.showToast(table(row("88101", "Algebra", "א 10:00 - 12:00", "101"),
						row("88303", "Seminar", "ו 08:00 - 09:00", "204")), "Hello  Dana Levi");
		idle();
		assertEquals("Welcome Dana Levi", ((TextView) root.findViewById(R.id.tvWelcome)).getText().toString());

		Intent service = shadowOf(map).getNextStartedService();
		assertEquals(GetSchedule.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(GetSchedule.class, service).create().startCommand(0, 1);
		assertNull(AppHelper.readPref("raw_scheduele", context));
		assertEquals(3, ((InterestPointCollection) AppHelper.readPref("user_schedule", context)).getPoints().size());

		root.findViewById(R.id.login_btnClose).performClick();
		setLocation(32.0686, 34.8428);
		openDrawerItem(map, 1);
		content(map).getView().findViewById(R.id.btnExplain).performClick();
		DailySchedule daily = (DailySchedule) content(map);
		settle(map);
		assertEquals(6, map.getSupportActionBar().getTabCount());
		assertTrue(dayList(map, daily, 0).getAdapter().getItem(0).toString().contains("Seminar"));
		ListView day = dayList(map, daily, 5);
		assertEquals(1, day.getAdapter().getCount());
		assertTrue(day.getAdapter().getItem(0).toString().contains("10:00  - 12:00"));
		day.performItemClick(null, 0, 0);
		waitFor(() -> !map.googleMap.getPolylines().isEmpty());
		assertFalse(daily.isAdded());
	}

	private static ListView dayList(Map map, DailySchedule daily, int tab) {
		map.getSupportActionBar().selectTab(map.getSupportActionBar().getTabAt(tab));
		settle(map);
		return (ListView) daily.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView().findViewById(R.id.daily_schedule_list);
	}

	@Test
	public void scheduleScreenReportsDownloadLogsOffAndResetsFailedLogin() {
		chooseUniversity(1);
		AppHelper.writePref("BIU_user", "000000001", context);
		AppHelper.writePref("BIU_pass", "1234", context);
		RunningServiceInfo running = new RunningServiceInfo();
		running.service = new ComponentName(context, GetSchedule.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		Map map = launchMapWithCategories();
		openDrawerItem(map, 1);
		AlertDialog error = dialog(map, "Error_Messege");
		assertEquals(map.getString(R.string.get_schedule_already_running),
				((TextView) error.findViewById(R.id.dialog_errorMessage)).getText().toString());
		assertNull(content(map));
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>());
		AppHelper.writePref("user_schedule", schedule(new CourseSlot("88101", "Algebra", "01", 0, "101", "Room 3", "10", "1")), context);
		openDrawerItem(map, 1);
		content(map).getView().findViewById(R.id.btnExplain).performClick();
		content(map).getView().findViewById(R.id.img_logout).performClick();
		idle();
		dialog(map, "LoggOff user").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(AppHelper.readPref("user_schedule", context));
		assertFalse(AppHelper.hasSavedCredentials(context));
		assertEquals(7, ((ListView) map.findViewById(R.id.list_slidermenu)).getAdapter().getCount());

		View form = content(map).getView();
		((EditText) form.findViewById(R.id.txtbox_user_BI_login)).setText("12345678");
		((EditText) form.findViewById(R.id.txtbox_password_BI_login)).setText("1234");
		form.findViewById(R.id.btn_send_form).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.tvError).getVisibility());
		WebView web = (WebView) form.findViewById(R.id.wvLogin);
		assertNull(shadowOf(web).getLastLoadedUrl());

		((EditText) form.findViewById(R.id.txtbox_user_BI_login)).setText("123456789");
		form.findViewById(R.id.btn_send_form).performClick();
		assertEquals(View.GONE, form.findViewById(R.id.btn_send_form).getVisibility());
		for (int i = 0; i < 3; i++)
			shadowOf(web).getWebViewClient().onPageFinished(web, "https://priel.biu.ac.il/");
		assertEquals(View.VISIBLE, form.findViewById(R.id.btn_send_form).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.progress_sign).getVisibility());
	}

	@Test
	public void loggedInUserAddsEditsAndDeletesPoints() {
		chooseUniversity(1);
		AppHelper.writePref("BIU_user", "000000001", context);
		Map map = launchMapWithCategories();
		setLocation(32.0677, 34.8436);
		openDrawerItem(map, 8);
		View add = content(map).getView();
		((EditText) add.findViewById(R.id.add_building_name)).setText("Robotics lab");
		((EditText) add.findViewById(R.id.add_building_num)).setText("606");
		((EditText) add.findViewById(R.id.add_building_desc)).setText("Robots");
		add.findViewById(R.id.btnNewPoint).performClick();
		waitFor(() -> server.campus1.points.values().stream().anyMatch(p -> p.name.equals("Robotics lab")
				&& p.num == 606 && Math.abs(p.lat - 32.0677) < 1e-6 && Math.abs(p.lng - 34.8436) < 1e-6));
		assertTrue(map.googleMap.getMarkers().stream().anyMatch(m -> "Robotics lab".equals(m.getTitle())));
		assertNull(content(map));

		View edit = openEditScreen(map, 1);
		((EditText) edit.findViewById(R.id.add_building_name)).setText("Mathematics hall");
		edit.findViewById(R.id.edit_InterestPoint).performClick();
		waitFor(() -> server.campus1.points.get(1).name.equals("Mathematics hall") && server.campus1.points.get(1).type == 1);
		assertEquals("Mathematics hall", InterestPointManager.getInstance(context).getPointById(1).getName());

		openEditScreen(map, 2).findViewById(R.id.delete_InterestPoint).performClick();
		waitFor(() -> !server.campus1.points.containsKey(2));
		assertFalse(InterestPointManager.getInstance(context).hasPointId(2));
	}

	private View openEditScreen(Map map, int pointId) {
		new DialogLauncher(map).showInterestPointInfo(InterestPointManager.getInstance(context).getPointById(pointId));
		idle();
		dialog(map, "Show_Interest_Point_Info").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		return content(map).getView();
	}

	private static AlertDialog dialog(Map map, String tag) {
		idle();
		return (AlertDialog) ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	@Test
	public void loggedInUserRecordsPathAndUploadsBatches() {
		chooseUniversity(1);
		AppHelper.writePref("BIU_user", "000000001", context);
		Map map = launchMapWithCategories();
		openDrawerItem(map, 7);
		Intent record = shadowOf(map).getNextStartedActivity();
		NewRecord recorder = Robolectric.buildActivity(NewRecord.class, record).setup().get();
		idle();
		for (int i = 0; i < 31; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(32.0670 + i * 1e-4);
			fix.setLongitude(34.8420);
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		}
		idle();
		recorder.findViewById(R.id.btnStartRequest).performClick();
		waitFor(() -> server.campus1.stored.containsKey("addRecording") && server.campus1.stored.get("addRecording").size() == 2);
		assertEquals(Arrays.asList(2, 30), server.campus1.stored.get("addRecording").stream()
				.map(q -> q.get("coords").split("\\$").length).sorted().collect(Collectors.toList()));
	}

	@Test
	@Config(shadows = WidgetHost.class)
	public void widgetShowsNextCourseAndTapNavigatesToBuilding() {
		chooseUniversity(1);
		Calendar now = Calendar.getInstance();
		AppHelper.writePref("user_schedule", schedule(new CourseSlot("88202", "Data structures", "01", 0, "204", "Room 1",
				String.valueOf(now.get(Calendar.HOUR_OF_DAY) + 1), String.valueOf(now.get(Calendar.DAY_OF_WEEK)))), context);
		AppWidgetManager widgets = AppWidgetManager.getInstance(context);
		int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_layout);
		Button button = (Button) shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_button);
		assertEquals("Navigate to: Data structures", button.getText().toString());

		button.performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intro intro = Robolectric.buildActivity(Intro.class, open).setup().get();
		waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null
				&& shadowOf(intro).peekNextStartedActivity().getComponent().getClassName().equals(Map.class.getName()));
		Intent toMap = shadowOf(intro).getNextStartedActivity();
		assertEquals("204", toMap.getStringExtra("building"));
		fetchCategories();
		Map map = Robolectric.buildActivity(Map.class, toMap).setup().get();
		waitFor(() -> InterestPointManager.getInstance(context).getPoints().size() > 0);
		setLocation(32.0686, 34.8428);
		waitFor(() -> !map.googleMap.getPolylines().isEmpty());
	}

	/** The launcher's part: shows what the provider sends to all its widgets. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	public void interestPointAddScreenOpens() {
		Interest_point_add screen = Robolectric.buildActivity(Interest_point_add.class).setup().get();
		assertTrue(shadowOf(screen.getWindow().getDecorView()).innerText().contains(screen.getString(R.string.add_point_title)));
	}

	@Test
	@Config(shadows = WidgetHost.class)
	public void widgetPicksTheNextCourseOfTodayOrItsDefault() {
		chooseUniversity(1);
		AppWidgetManager widgets = AppWidgetManager.getInstance(context);
		int id = shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget_layout);
		assertEquals(context.getString(R.string.widget_default_msg),
				((Button) shadowOf(widgets).getViewFor(id).findViewById(R.id.widget_button)).getText().toString());
		InterestPointCollection week = schedule(new CourseSlot("A", "Algebra", "", 0, "101", "", "09", "3"),
				new CourseSlot("B", "Biology", "", 0, "204", "", "12", "3"),
				new CourseSlot("C", "Chemistry", "", 0, "305", "", "11", "3"),
				new CourseSlot("D", "Drawing", "", 0, "410", "", "11", "4"));
		assertEquals("Chemistry", week.findNearestPoint("10", "3").getName());
		assertNull(week.findNearestPoint("12", "3"));
	}

	static InterestPointCollection schedule(CourseSlot... slots) {
		InterestPointCollection c = new InterestPointCollection();
		for (CourseSlot s : slots)
			c.addPoint(s);
		return c;
	}
}
