/*
 * Builds one day's page of the schedule. The section_number argument is mapped to a tab index, and
 * the shared DailySchedule.schedule is filtered to that day. If the day has no points, the list is
 * swapped for a free-day message; otherwise the points fill the adapter. Row clicks are handled
 * only when a schedule was loaded.
 */
package com.brateren;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brateren.biu.R;

import listeners.ScheduleItemClickListener;
import objects.InterestPointCollection;

@SuppressLint("ValidFragment")
public class DayScheduleFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_day_in_schedule, container, false);
		// The fragment must be created with a section_number argument. Without arguments,
		// getArguments() returns null and this line throws.
		int selectedTab = DailySchedule.dayToTabIndex(getArguments().getInt("section_number"));
		DayScheduleAdapter adapter = new DayScheduleAdapter(this, container.getContext(), R.layout.list_single, R.id.txt);
		ListView lv = (ListView) rootView.findViewById(R.id.daily_schedule_list);
		lv.setAdapter(adapter);
		// collection stays null when no schedule is loaded. The list then stays empty and gets no
		// click listener.
		InterestPointCollection collection = null;
		if (DailySchedule.schedule != null) {
			collection = DailySchedule.filterByDay(DailySchedule.schedule, selectedTab);
			if (collection.getPoints().size() == 0) {
				lv.setVisibility(View.GONE);
				TextView tv = (TextView) rootView.findViewById(R.id.freeDay);
				tv.setVisibility(View.VISIBLE);
			}
			else {
				DailySchedule.fillAdapter(adapter, collection);
			}
		}
		// An empty day still gets the listener, but its list is hidden, so there is nothing to
		// click.
		if (collection != null) {
			lv.setOnItemClickListener(new ScheduleItemClickListener(collection, getActivity()));
		}
		return rootView;
	}
}
