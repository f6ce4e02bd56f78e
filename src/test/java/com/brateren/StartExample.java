package com.brateren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.brateren.biu.Choose_university;
import com.brateren.biu.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BiuServer;

/**
 * The host's part of a start: the server stand-in on loopback, Intro launched as the launcher
 * would, a university chosen, then the Map screen. Saves a screenshot of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		BiuServer server = BiuServer.start(0);
		System.setProperty("biu.server", "http://127.0.0.1:" + server.port());
		File dir = new File("target/screenshots");
		dir.mkdirs();

		Intro intro = Robolectric.buildActivity(Intro.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent next = shadowOf(intro).getNextStartedActivity();
		Choose_university chooser = Robolectric.buildActivity(Choose_university.class, next).setup().get();
		save(chooser, new File(dir, "1-choose-university.png"));

		chooser.findViewById(R.id.choose_uni_btnBiu).performClick();
		intro = Robolectric.buildActivity(Intro.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
		save(intro, new File(dir, "2-intro.png"));

		// The splash thread opens Map after its 3 s wait.
		Intent toMap = null;
		for (int i = 0; i < 100 && toMap == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			toMap = shadowOf(intro).getNextStartedActivity();
		}
		Map map = Robolectric.buildActivity(Map.class, toMap).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		save(map, new File(dir, "3-map.png"));
		System.out.println("Screenshots in " + dir.getAbsolutePath());
		server.stop();
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
