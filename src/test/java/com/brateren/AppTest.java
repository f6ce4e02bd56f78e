package com.brateren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import objects.InterestPointManager;
import server.BiuServer;
import utilities.AppHelper;

/**
 * Base of the tests that run the app: the server stand-in on loopback, the app pointed at it,
 * and the app's singletons cleared between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected BiuServer server;
	protected Context context;
	private int fixes;

	@Before
	public void startServer() throws Exception {
		server = BiuServer.start(0);
		System.setProperty("biu.server", "http://127.0.0.1:" + server.port());
		// Outside addresses the app names (profile pictures) go to the stand-in, which has none.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		context = RuntimeEnvironment.getApplication();
		InterestPointManager.instance = null;
		PathRecorder.instance = null;
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Stores the university as Choose_university does. */
	protected void chooseUniversity(int id) {
		AppHelper.writePrefRaw("whichUniversity", String.valueOf(id), context);
		AppHelper.setTravelMode(id);
	}

	/** Opens the Map screen with the points loaded from the server. */
	protected Map launchMap() {
		Map map = Robolectric.buildActivity(Map.class).setup().get();
		waitFor(() -> InterestPointManager.getInstance(context).getPoints().size() > 0);
		return map;
	}

	/** A GPS fix at the given place. */
	protected void setLocation(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		// Two seconds apart, so no fix falls inside a listener's minimum interval.
		location.setElapsedRealtimeNanos(++fixes * 2_000_000_000L);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		idle();
	}

	/** Lets animations such as a drawer's slide run, frame by frame. */
	protected static void settle(Activity activity) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background tasks work. */
	protected static void waitFor(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 200; i++) {
				idle();
				if (condition.call())
					return;
				Thread.sleep(50);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("condition not reached");
	}
}
