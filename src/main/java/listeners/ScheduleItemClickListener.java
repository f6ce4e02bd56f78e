package listeners;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brateren.Map;

import objects.InterestPointCollection;

/**
 * A click on a course of the day navigates the host Map to the course's building. Rows follow
 * getPoints() order, as DailySchedule.fillAdapter fills them.
 */
public class ScheduleItemClickListener implements AdapterView.OnItemClickListener {

	final InterestPointCollection schedule;
	final Activity activity;

	public ScheduleItemClickListener(InterestPointCollection schedule, Activity activity) {
		this.schedule = schedule;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((Map) activity).navigateToBuilding(schedule.getPoints().get(position).getBuilding());
	}
}
