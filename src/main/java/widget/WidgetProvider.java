/*
 * Refreshes the home-screen widget: it reads the saved schedule, picks the course slot for the
 * current hour and weekday, and sets the button label from it. A tap then opens Intro, carrying
 * the last known building if there is one. onUpdate must set defaultMessage before buildWidgetText
 * runs. The building passes between the two methods through a static field.
 */
package widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brateren.Intro;
import com.brateren.biu.R;

import java.util.Calendar;

import objects.CourseSlot;
import objects.InterestPointCollection;

import utilities.AppHelper;

public class WidgetProvider extends AppWidgetProvider {

	/**
	 * Static, so it outlives provider instances within one process. It is only ever overwritten
	 * with a non-null building and never cleared back to empty.
	 */
	private static String lastBuilding = "";
	private String defaultMessage;

	private String buildWidgetText(Context context) {
		// Hour runs 0 to 23 and weekday 1 (Sunday) to 7. For example, Tuesday at 14:30 queries
		// with "14" and "3".
		Calendar cal = Calendar.getInstance();
		int nowTime = cal.get(Calendar.HOUR_OF_DAY);
		int today = cal.get(Calendar.DAY_OF_WEEK);
		String message = defaultMessage;
		InterestPointCollection poc = (InterestPointCollection) AppHelper.readPref("user_schedule", context);
		if (poc != null) {
			CourseSlot cs = poc.findNearestPoint(Integer.toString(nowTime), Integer.toString(today));
			if (cs != null) {
				// A slot with no building still sets the message but leaves lastBuilding holding a
				// value from an earlier match.
				if (cs.getBuilding() != null)
					lastBuilding = cs.getBuilding();
				message = context.getResources().getString(R.string.widget_navigate_msg) + cs.getName();
			} else
				message = defaultMessage;
		} else
			message = defaultMessage;
		return message;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);
		// This must come before buildWidgetText, which falls back to this field.
		defaultMessage = context.getResources().getString(R.string.widget_default_msg);
		String widgetText = buildWidgetText(context);

		Intent launchApp = new Intent(context, Intro.class);
		// Because lastBuilding is never reset, an update with no current slot can still send a
		// building from an earlier update.
		if (!lastBuilding.equalsIgnoreCase("")) {
			launchApp.putExtra("NevigateClass", true);
			launchApp.putExtra("building", lastBuilding);
		} else
			launchApp.putExtra("NevigateClass", false);
		AppHelper.trackScreen(context, "Widget_Navigation");

		PendingIntent pendingIntent;

		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the new
		// extras take effect.
		pendingIntent = PendingIntent.getActivity(context, 0,
				launchApp, PendingIntent.FLAG_CANCEL_CURRENT);

		widgetView.setTextViewText(R.id.widget_button, widgetText);
		widgetView.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

		// Updating by ComponentName pushes the same view to every instance of this provider,
		// without using appWidgetIds.
		appWidgetManager.updateAppWidget(thisWidget, widgetView);

	}

}
