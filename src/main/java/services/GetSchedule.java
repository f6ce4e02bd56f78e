package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brateren.biu.R;

import objects.CourseSlot;
import objects.InterestPointCollection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import utilities.AppHelper;

/**
 * Parses the saved raw schedule HTML into CourseSlot entries, stores them as "user_schedule" and
 * clears the raw copy.
 */
public class GetSchedule extends Service {
    InterestPointCollection schedule;

    public GetSchedule() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting the service. It then returns
        // START_STICKY_COMPATIBILITY without parsing.
        if (intent != null) {
            if (AppHelper.hasSavedCredentials(getBaseContext())) {
                schedule = new InterestPointCollection();
                Document doc;
                Elements td, tr;
                String[] times, endTimes, match;
                String data, code, day;
                CourseSlot slot;
                int trSize, tableLength, tdStart, tdEnd;
                boolean inDays;

                doc = Jsoup.parse((String) AppHelper.readPref("raw_scheduele", getBaseContext()));
                tr = doc.select("table > tbody > tr");
                trSize = tr.size();

                for (int i = 0; i < trSize; i++) {
                    // getAllElements includes the row itself at index 0 and every nested element,
                    // so the indices below count descendants, not just cells.
                    td = tr.get(i).getAllElements();
                    data = td.get(2).text();
                    // Whitespace and "$" are stripped; rows whose column-2 text is then empty are
                    // skipped.
                    data = data.replaceAll("\\s+", "").trim();
                    if (data.contains("$"))
                        data = data.replace("$", "");
                    if (data.length() > 0) {
                        slot = new CourseSlot();
                        // Parenthesised parts are dropped from the course name.
                        slot.setName(td.get(3).text().trim().replaceAll("\\(.*?\\)", ""));
                        slot.setSection(td.get(5).text().trim());
                        // The room label is looked for in column 9, then 10. The teacher gets the
                        // text from the label onward. The building keeps only the digits before
                        // it, so "B-504.1 " becomes "5041".
                        if (td.get(9).text().trim().indexOf(getResources().getString(R.string.schedule_room)) >= 0) {
                            slot.setTeacher(td.get(9).text().trim().substring(td.get(9).text().trim().indexOf(getResources().getString(R.string.schedule_room))));
                            slot.setBuilding(td.get(9).text().trim().substring(0, td.get(9).text().trim().indexOf(getResources().getString(R.string.schedule_room))).replaceAll("[^\\d.]", "").replace(".", ""));
                        } else {
                            if (td.get(10).text().trim().indexOf(getResources().getString(R.string.schedule_room)) >= 0) {
                                slot.setTeacher(td.get(10).text().trim().substring(td.get(10).text().trim().indexOf(getResources().getString(R.string.schedule_room))));
                                slot.setBuilding(td.get(10).text().trim().substring(0, td.get(10).text().trim().indexOf(getResources().getString(R.string.schedule_room))).replaceAll("[^\\d.]", "").replace(".", ""));
                            }
                        }

                        // Day and time are looked for in column 7, then 8, then 9, and the code is
                        // taken two columns to the right. If none matches, tableLength is 0, so
                        // nothing is added, and the code falls back to the column-2 text.
                        if (td.get(7).text().trim().contains(":")) {
                            day = "" + td.get(7).text().trim().charAt(0);
                            code = td.get(9).text().replaceAll("\\s+", "").trim();
                            // The cell is split on whitespace: "X 10:00 - 12:00" gives match[1]
                            // "10:00" and match[3] "12:00". The day is the cell's first character.
                            match = td.get(7).text().trim().split("\\s+");
                            times = match[1].split(":");
                            endTimes = match[3].split(":");
                            // Only the start hour is kept. A non-numeric start or an unparsable
                            // hour leaves tableLength at 0.
                            if (times.length > 0 && times[0].matches("[-+]?\\d*\\.?\\d+")) {
                                slot.setStartTime(times[0]);
                                try {
                                    tdEnd = Integer.parseInt(endTimes[0]);
                                    tdStart = Integer.parseInt(match[1].split(":")[0]);
                                    // Whole hours spanned: 10:00 to 12:00 gives 2.
                                    tableLength = tdEnd - tdStart;
                                } catch (Exception e) {
                                    tableLength = 0;
                                }
                            } else {
                                tableLength = 0;
                            }
                        } else {
                            if (td.get(8).text().trim().contains(":")) {
                                day = "" + td.get(8).text().trim().charAt(0);
                                code = td.get(10).text().replaceAll("\\s+", "").trim();
                                match = td.get(8).text().trim().split("\\s+");
                                times = match[1].split(":");
                                endTimes = match[3].split(":");
                                if (times.length > 0 && times[0].matches("[-+]?\\d*\\.?\\d+")) {
                                    slot.setStartTime(times[0]);
                                    try {
                                        tdEnd = Integer.parseInt(endTimes[0]);
                                        tdStart = Integer.parseInt(match[1].split(":")[0]);
                                        tableLength = tdEnd - tdStart;
                                    } catch (Exception e) {
                                        tableLength = 0;
                                    }
                                } else {
                                    tableLength = 0;
                                }
                            } else {
                                if (td.get(9).text().trim().contains(":")) {
                                    day = "" + td.get(9).text().trim().charAt(0);
                                    code = td.get(11).text().replaceAll("\\s+", "").trim();
                                    match = td.get(9).text().trim().split("\\s+");
                                    times = match[1].split(":");
                                    endTimes = match[3].split(":");
                                    if (times.length > 0 && times[0].matches("[-+]?\\d*\\.?\\d+")) {
                                        slot.setStartTime(times[0]);
                                        try {
                                            tdEnd = Integer.parseInt(endTimes[0]);
                                            tdStart = Integer.parseInt(match[1].split(":")[0]);
                                            tableLength = tdEnd - tdStart;
                                        } catch (Exception e) {
                                            tableLength = 0;
                                        }
                                    } else {
                                        tableLength = 0;
                                    }
                                } else {
                                    day = "";
                                    tableLength = 0;
                                    code = data;
                                }
                            }
                        }

                        // Days map to notes "1" to "6". Any other day leaves inDays false and the
                        // slot is not added.
                        if (getResources().getString(R.string.schedule_day1).equals(day)) {
                            slot.setNotes("1");
                            inDays = true;
                        } else if (getResources().getString(R.string.schedule_day2).equals(day)) {
                            slot.setNotes("2");
                            inDays = true;
                        } else if (getResources().getString(R.string.schedule_day3).equals(day)) {
                            slot.setNotes("3");
                            inDays = true;
                        } else if (getResources().getString(R.string.schedule_day4).equals(day)) {
                            slot.setNotes("4");
                            inDays = true;
                        } else if (getResources().getString(R.string.schedule_day5).equals(day)) {
                            slot.setNotes("5");
                            inDays = true;
                        } else if (getResources().getString(R.string.schedule_day6).equals(day)) {
                            slot.setNotes("6");
                            inDays = true;
                        } else {
                            inDays = false;
                        }

                        slot.setCode(code);

                        // The slot is added once per hour spanned, so a two-hour class appears
                        // twice, both times as the same instance.
                        if (inDays == true) {
                            for (int j = 0; j < tableLength; j++) {
                                schedule.addPoint(slot);
                            }
                        }

                    }
                }
                // The raw copy is cleared so it is parsed only once.
                AppHelper.writePref("raw_scheduele", null, getBaseContext());
                AppHelper.writePref("user_schedule", schedule, getBaseContext());
            }
            return super.onStartCommand(intent, flags, startId);
        } else
            return START_STICKY_COMPATIBILITY;
    }
}
