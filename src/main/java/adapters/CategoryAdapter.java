package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list of category names, each holding the names listed under it in childNames.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<String> groupNames;
	private final HashMap<String, List<String>> childNames;

	public CategoryAdapter(Context context, List<String> groupNames, HashMap<String, List<String>> childNames) {
		this.context = context;
		this.groupNames = groupNames;
		this.childNames = childNames;
	}

	private View textRow(int layout, String text, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView).setText(text);
		return convertView;
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childNames.get(groupNames.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupNames.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childNames.get(groupNames.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return textRow(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return textRow(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
