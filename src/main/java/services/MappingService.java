package services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.widget.Toast;

import com.brateren.biu.R;

import java.util.Calendar;

import objects.CourseSlot;
import objects.InterestPointCollection;

import gps.GpsProvider;

import utilities.AppHelper;
import utilities.LocationCallback;

/**
 * Arms itself by alarm before each scheduled course, then uses location fixes to decide whether to
 * start SilentRecording.
 */
public class MappingService extends Service implements LocationCallback {

    GpsProvider gpsProvider;
    double targetLatitude = 32.069155;
    double targetLongitude = 34.843068;
    /**
     * Counts location fixes; the distance check runs on the sixth one.
     */
    int locationUpdateCount = 0;


    public MappingService() {
    }

    /**
     * Returns the wall-clock time 30 minutes before the next course's start hour. If no course is
     * found, it returns the current time.
     */
    private long getNextRecordingTime(int minutesAhead) {
        InterestPointCollection schedule = (InterestPointCollection) AppHelper.readPref("user_schedule", getApplicationContext());
        long res = 0;
        Calendar cal = Calendar.getInstance();

        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int hoursLeft;
        int today = cal.get(Calendar.DAY_OF_WEEK);
        int hour = currentHour;
        int day = today;
        int iDay = 0;
        CourseSlot nextCourse = null;
        if (schedule != null) {
            // look hour by hour, up to eight days ahead, for the next scheduled course
            while ((nextCourse == null) && (iDay < 8)) {
                while ((nextCourse == null) && (hour < 24)) {
                    nextCourse = schedule.findNearestPoint(Integer.toString(hour), Integer.toString(day));
                    if (nextCourse == null) {
                        hour++;
                    }
                }
                if (nextCourse == null) {
                    hour = 0;
                    iDay++;
                    // Calendar days run from 1 to 7, so day 7 wraps to 1.
                    if (day == 7) {
                        day = 1;
                    } else {
                        day++;
                    }
                }
            }
            if (nextCourse != null) {
                int daysLeft = Integer.parseInt(nextCourse.getNotes()) - today;

                hoursLeft = Integer.parseInt(nextCourse.getStartTime()) - currentHour;

                // When the search wrapped into the next week, daysLeft is negative and 7 is added:
                // today 6 with a course on day 2 gives -4 + 7 = 3.
                if (today > day) {
                    daysLeft = 7 + daysLeft;
                }
                cal = Calendar.getInstance();
                cal.add(Calendar.DATE, daysLeft);
                cal.add(Calendar.HOUR_OF_DAY, hoursLeft);
                // Removes the current minutes plus 30, then the seconds. At 9:17:40 with an 11
                // o'clock course, hoursLeft is 2, giving 11:17:40 and then 10:30:00.
                cal.add(Calendar.MINUTE, -minute - 30);
                cal.add(Calendar.SECOND, -second);
                res = cal.getTimeInMillis();
            } else {
                res = cal.getTimeInMillis();
            }
        } else {
            res = cal.getTimeInMillis();
        }
        return res;
    }

    private boolean hasSchedule() {
        return AppHelper.readPref("user_schedule", getApplicationContext()) != null;
    }

    @Override
    public void onLocation(Location location) {
        // Post-increment: calls one to five compare 0 to 4 and are ignored. The sixth fix stops
        // GPS and runs a single check.
        if (locationUpdateCount++ > 4) {
            gpsProvider.removeListener(this);
            gpsProvider.stop();

            if (location != null) {
                float[] distanceBetween = new float[2];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), targetLatitude, targetLongitude, distanceBetween);
                // distanceBetween stores the distance in metres in element 0; within 1500 m,
                // recording starts.
                if (distanceBetween[0] <= 1500.f) {
                    if (AppHelper.isUserLoggedIn(getApplicationContext()))
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.auto_recording_in_barilan), Toast.LENGTH_LONG).show();

                    Intent dirIntent = new Intent(this, SilentRecording.class);
                    startService(dirIntent);

                    // CloseAllServices shuts everything down 300000 ms (five minutes) later.
                    long triggerTime = Calendar.getInstance().getTimeInMillis() + 300000L;

                    dirIntent = new Intent(getApplicationContext(), CloseAllServices.class);
                    PendingIntent dirPendingIntent =
                            PendingIntent.getService(getApplicationContext(), 0, dirIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, dirPendingIntent);
                } else {
                    if (AppHelper.isUserLoggedIn(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.auto_recording_notin_barilan), Toast.LENGTH_LONG).show();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.auto_recording_stopped), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent dirIntent = new Intent(this, SilentRecording.class);
        // Any recording left over from an earlier run is stopped before rescheduling.
        stopService(dirIntent);

        // Without a saved schedule, nothing is rescheduled and GPS is not started.
        if (!hasSchedule()) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            long triggerTime = getNextRecordingTime(30);

            dirIntent = new Intent(getApplicationContext(), MappingService.class);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
            // set replaces the previous alarm instead of adding another.
            PendingIntent dirPendingIntent =
                    PendingIntent.getService(getApplicationContext(), 0, dirIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, dirPendingIntent);

            gpsProvider = new GpsProvider();
            gpsProvider.addListener(this);
            gpsProvider.start(getApplicationContext(), 1, true);
            if (AppHelper.isUserLoggedIn(getApplicationContext()))
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.auto_recording_started), Toast.LENGTH_LONG).show();
            super.onStartCommand(intent, flags, startId);
            return MappingService.START_STICKY;
        }
    }
}
