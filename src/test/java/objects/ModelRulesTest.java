package objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.location.Location;

import com.brateren.AppTest;

import org.junit.Test;

import utilities.AppHelper;

/** The display and look-up rules of interest points, course slots and the layer spinner (jobs 3, 4, 9, 11, 19). */
public class ModelRulesTest extends AppTest {

	private InterestPoint point(int category, int number) {
		InterestPoint p = new InterestPoint(7, "Hall");
		p.setCategory(category);
		p.setNumber(number);
		return p;
	}

	@Test
	public void describeFormatsByCategoryAndNumber() {
		assertEquals("Building 12 - Hall", point(1, 12).describe(context));
		assertEquals("Shuttle stop 3 - Hall", point(2, 3).describe(context));
		assertEquals("Hall 5", point(4, 5).describe(context));
		assertEquals("Gate 2 - Hall", point(11, 2).describe(context));
		assertEquals("Hall", point(20, 2).describe(context));
		assertEquals("Hall", point(3, 2).describe(context));
		assertEquals("Gate - Hall", point(11, -1).describe(context));
		assertEquals("Parking - Hall", point(20, -1).describe(context));
		assertEquals("Hall", point(1, -1).describe(context));
	}

	@Test
	public void toStringUsesFormatWithNumberAndExtra() {
		InterestPoint p = point(1, 4);
		assertEquals("Hall", p.toString());
		p.setFormat(new String(""));
		assertEquals("Hall", p.toString());
		p.setFormat("%s (%d)");
		assertEquals("Hall (4)", p.toString());
		p.setExtra("east");
		p.setFormat("%s %d %s");
		assertEquals("Hall 4 east", p.toString());
		p.setNumber(-1);
		assertEquals("Hall", p.toString());
	}

	@Test
	public void courseSlotTimesSpanItsHours() {
		CourseSlot slot = new CourseSlot("50245", "Bio", "05", 3, "504", "Dr. Levi", "09", "2");
		assertEquals(9, slot.getStartHour());
		assertEquals("10", slot.getEndTime());
		slot.setStartTime("08");
		assertEquals("09", slot.getEndTime());
		slot.setStartTime("14");
		slot.setDay(3);
		assertEquals("17", slot.getEndTime());
		assertEquals("\nHour: 14:00  - 17:00\nCourse: Bio\nBuilding: 504\nDr. Levi\n", slot.describe(context));
		assertEquals(1, slot.copyOf(slot).getDay());
	}

	@Test
	public void spinnerTextListsCheckedItemsAndKeepsTheStoredChoice() {
		MultiSpinner spinner = new MultiSpinner(context);
		String[] items = {"Coffee", "Water", "Toilets"};
		spinner.setItems(items);
		assertEquals("Toilets", spinner.adapter.getItem(0));
		spinner.setSelection(new int[] {0, 2});
		assertEquals("Coffee, Toilets", spinner.adapter.getItem(0));
		spinner.setSelection(new int[0]);
		assertEquals(1, spinner.adapter.getCount());
		assertEquals("No layer chosen", spinner.adapter.getItem(0));

		AppHelper.writePref("selected_options", new boolean[] {true, true, false}, context);
		spinner.setItems(items);
		assertEquals("Coffee, Water", spinner.adapter.getItem(0));
	}

	@Test
	public void managerFindsPointsByNumberNameAndDisplayName() {
		chooseUniversity(1);
		InterestPointManager m = InterestPointManager.getInstance(context);
		waitFor(m::isLoaded);
		assertEquals(5, m.findPointId("Building 502"));
		assertEquals(3, m.findPointId("305"));
		assertEquals(14, m.findPointId("Copy"));
		assertEquals(0, m.findPointId("Nowhere"));
		assertEquals(2, m.findIdByDisplayName("Building 204 - Central library"));
		assertEquals(0, m.findIdByDisplayName("Central library"));
		assertEquals(-1, m.indexOfPointId(99));
		assertFalse(m.hasPointId(99));
		assertEquals("Engineering", m.getPointById(4).getName());
		assertEquals(6, m.getNames().size());

		Location at = new Location("");
		at.setLatitude(32.0665);
		at.setLongitude(34.8421);
		assertEquals(9, m.getNearestPoints(at, 2).get(0).getId());
		assertEquals(6, m.getPointsByCategory(2).get(0).getId());
	}
}
