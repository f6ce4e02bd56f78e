package com.brateren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.brateren.biu.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

import objects.CourseSlot;
import objects.InterestPointCollection;
import services.GetSchedule;
import utilities.AppHelper;

/** The schedule rules job 11 (and the widget, job 19) rest on: table parsing, day filter, day tabs. */
public class ScheduleRulesTest extends AppTest {

	private static String row(String... cells) {
		return "<tr><td>" + String.join("</td><td>", cells) + "</td></tr>";
	}

	@Test
	public void getScheduleParsesTheSavedTable() {
		chooseUniversity(1);
		AppHelper.writePref("BIU_user", "000000009", context);
		AppHelper.writePref("BIU_pass", "secret", context);
		String monday = context.getString(R.string.schedule_day2), thursday = context.getString(R.string.schedule_day5);
		AppHelper.writePref("raw_scheduele", "<table><tbody>"
				+ row("", " $ ", "Header")
				+ row("1", "88-101-01", "Calculus (lecture)", "", "01", "", monday + " 10:00 - 12:00", "", "88 101", "B-504.1 Room 3 Dr. Cohen", "")
				+ row("2", "88-202-01", "Algebra", "", "02", "", "", thursday + " 14:00 - 15:00", "Hall 2 Room 1", "88202", "")
				+ row("3", "88-303-01", "Seminar", "", "03", "", "\u05e9 09:00 - 11:00", "", "88303", "Room 5", "")
				+ "</tbody></table>", context);

		Robolectric.buildService(GetSchedule.class).create().get().onStartCommand(new Intent(), 0, 1);

		ArrayList<CourseSlot> slots = ((InterestPointCollection) AppHelper.readPref("user_schedule", context)).getPoints();
		assertEquals(3, slots.size());
		CourseSlot calculus = slots.get(0);
		assertEquals(calculus, slots.get(1));
		assertEquals("Calculus", calculus.getName().trim());
		assertEquals("01", calculus.getSection());
		assertEquals("5041", calculus.getBuilding());
		assertEquals("Room 3 Dr. Cohen", calculus.getTeacher());
		assertEquals("10", calculus.getStartTime());
		assertEquals("2", calculus.getNotes());
		assertEquals("88101", calculus.getCode());
		CourseSlot algebra = slots.get(2);
		assertEquals("2", algebra.getBuilding());
		assertEquals("Room 1", algebra.getTeacher());
		assertEquals("14", algebra.getStartTime());
		assertEquals("5", algebra.getNotes());
		assertEquals("88202", algebra.getCode());
		assertNull(AppHelper.readPref("raw_scheduele", context));
	}

	private static CourseSlot slot(String code, String start, String day) {
		return new CourseSlot(code, code, "01", 0, "504", "Room 1", start, day);
	}

	@Test
	public void filterByDayMergesEachCourseAndTabsRunBackwards() {
		InterestPointCollection schedule = new InterestPointCollection();
		schedule.addPoint(slot("A", "14", "2"));
		schedule.addPoint(slot("A", "09", "2"));
		schedule.addPoint(slot("B", "12", "2"));
		schedule.addPoint(slot("C", "10", "3"));
		ArrayList<CourseSlot> day = DailySchedule.filterByDay(schedule, 2).getPoints();
		assertEquals(2, day.size());
		assertEquals("A", day.get(0).getCode());
		assertEquals(2, day.get(0).getDay());
		assertEquals("09", day.get(0).getStartTime());
		assertEquals("11", day.get(0).getEndTime());
		assertEquals("B", day.get(1).getCode());
		assertEquals(1, day.get(1).getDay());
		assertEquals(0, DailySchedule.filterByDay(null, 2).getPoints().size());

		assertEquals(5, DailySchedule.dayToTabIndex(Calendar.SUNDAY));
		assertEquals(3, DailySchedule.dayToTabIndex(Calendar.TUESDAY));
		assertEquals(0, DailySchedule.dayToTabIndex(Calendar.FRIDAY));
		assertEquals(Calendar.FRIDAY, DailySchedule.dayToTabIndex(0));
		assertEquals(Calendar.SATURDAY, DailySchedule.dayToTabIndex(Calendar.SATURDAY));
	}
}
