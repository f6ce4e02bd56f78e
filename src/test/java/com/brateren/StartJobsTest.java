package com.brateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;

import com.brateren.biu.Choose_university;
import com.brateren.biu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import utilities.AppHelper;
import utilities.DrawerMenu;

/** Jobs 1 and 2: the first start and the Map screen. */
public class StartJobsTest extends AppTest {

	@Test
	public void firstStartAsksForUniversityThenOpensMap() throws Exception {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(Choose_university.class.getName(), next.getComponent().getClassName());

		Choose_university chooser = Robolectric.buildActivity(Choose_university.class, next).setup().get();
		chooser.findViewById(R.id.choose_uni_btnBgu).performClick();
		assertEquals(2, AppHelper.getUniversityId(context));

		Intro again = Robolectric.buildActivity(Intro.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
		waitFor(() -> {
			Intent i = shadowOf(again).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(Map.class.getName());
		});
	}

	@Test
	public void cachedPointsImplyUniversityOne() {
		AppHelper.writePref("Interest_Points_Map_Version", 3, context);
		Robolectric.buildActivity(Intro.class).setup();
		assertEquals(1, AppHelper.getUniversityId(context));
	}

	@Test
	public void mapCentresOnUniversityAndOpensDrawers() {
		chooseUniversity(1);
		Map map = launchMap();
		assertEquals(32.0686, map.googleMap.getCameraPosition().target.latitude, 1e-3);
		assertEquals(34.8428, map.googleMap.getCameraPosition().target.longitude, 1e-3);
		assertFalse(map.googleMap.getPolygons().isEmpty());
		assertFalse(map.googleMap.getGroundOverlays().isEmpty());

		map.findViewById(R.id.action_search).performClick();
		settle(map);
		assertTrue(DrawerMenu.isOpen(Gravity.START));
	}
}
