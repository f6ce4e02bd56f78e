package facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import common.ShareStep;

import java.util.List;

/**
 * Lists the share steps by their status text; a click on a row opens the friend picker with the
 * row's position, which is the step's index, as the request code.
 */
class FriendsAdapter extends ArrayAdapter<ShareStep> implements View.OnClickListener {

	final FacebookLoggedIn fragment;

	/**
	 * listId is the id of the list shown in; rows use android's one-line layout.
	 */
	FriendsAdapter(FacebookLoggedIn fragment, Context context, int listId, List<ShareStep> steps) {
		super(context, android.R.layout.simple_list_item_1, steps);
		this.fragment = fragment;
		for (ShareStep step : steps) {
			step.setAdapter(this);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getStatusText());
		view.setTag(position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		fragment.startPicker(PickerActivity.PICKER_URI, (Integer) v.getTag());
	}
}
