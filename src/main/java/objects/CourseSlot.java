/*
 * Models one course slot and renders it as text. startTime holds an hour as a digit string, and
 * day is added to it as a number of hours. getStartHour parses the hour, getEndTime adds day and
 * zero-pads the sum, and describe joins both hours with localized labels, the course name, the
 * building and the teacher.
 */
package objects;

import android.content.Context;

import com.brateren.biu.R;

import java.io.Serializable;

public class CourseSlot implements Serializable {

	private String name = "";
	private String code;
	private String section;
	private String building;
	private String teacher;
	private String startTime;
	/**
	 * day defaults to 1, so a slot spans one hour unless setDay changes it; id is assigned nowhere
	 * in this class, so getId returns 0.
	 */
	private int day = 1, id;
	private String notes;

	public CourseSlot() {

	}
	public String getNotes() {
		return this.notes;
	}
	/**
	 * Constructor
	 * 
	 * @param Code
	 *            EX:50245
	 * @param name
	 *            or type EX: Bio
	 * @param section
	 *            EX:05
	 * @param id
	 *            not stored
	 * @param building
	 *            building name
	 * @param teacher
	 *            teacher name
	 * @param startTime
	 *            EX:"09:30:00"
	 * @param notes
	 *            free notes
	 */
	public CourseSlot(String Code, String name, String section, int id,
			String building, String teacher, String startTime, String notes) {
		this.name = name;
		this.code = Code;
		this.section = section;
		this.building = building;
		this.teacher = teacher;
		this.startTime = startTime;
		// Resets day to 1; a longer slot needs setDay after construction.
		this.day = 1;
		this.notes = notes;

	}

	/**
	 * Describe this slot as readable text
	 * 
	 * @param context
	 *            the context used to read string resources
	 */
	public String describe(Context context) {
		// Both hours get a literal ":00" suffix, e.g. start "09" with day 2 gives "09:00  -
		// 11:00".
		String str = "\n" + context.getString(R.string.course_hour)
				+ this.getStartTime() + ":00" + "  - " + this.getEndTime()
				+ ":00" + "\n";

		str = str
				+ new StringBuilder(context.getString(R.string.course_name))
						.append(this.name).append("\n").toString();

		str = str
				+ new StringBuilder(context.getString(R.string.course_building))
						.append(" ").append(this.getBuilding()).append("\n")
						.toString();

		// String.valueOf turns a null teacher into the text "null" rather than failing.
		str = str
				+ new StringBuilder(String.valueOf(this.getTeacher())).append("\n").toString();

		return str;
	}

	/**
	 * Make a copy of the given object
	 * 
	 * @param objcopy
	 *            the slot to copy
	 */
	public CourseSlot copyOf(CourseSlot objcopy) {
		// Copies the argument, not this object; the copy's day is 1 and its id 0 whatever the
		// source held.
		return new CourseSlot(objcopy.getCode(), objcopy.getName(),
				objcopy.getSection(), objcopy.getId(), objcopy.getBuilding(),
				objcopy.getTeacher(), objcopy.getStartTime(),objcopy.getNotes());

	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		// A null building throws NullPointerException from the StringBuilder constructor.
		this.building = new StringBuilder(building).toString();
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public int getDay() {
		return day;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setCode(String Code) {
		this.code = Code;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getName() {
		return name;
	}

	public String getSection() {
		return section;
	}

	public int getStartHour() {
		// Drops one leading zero before parsing, so "09" gives 9; any non-digit text makes
		// parseInt throw NumberFormatException.
		if (this.startTime.startsWith("0")) {
			return Integer.parseInt(this.startTime.substring(1));
		}
		return Integer.parseInt(this.startTime);
	}

	public String getEndTime() {
		// End hour is start plus day, zero-padded below 10: "08" with day 1 gives "09", and "14"
		// with day 2 gives "16".
		Integer intTime = getStartHour() + getDay();
		if (intTime.intValue() < 10) {
			return "0" + intTime.toString();
		}
		return intTime.toString();
	}

}
