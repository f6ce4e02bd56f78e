/*
 * Binds DrawerItem entries to rows inflated from drawer_list_item, showing each item's icon and
 * title and, only when the item asks for it, its counter.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.drawer.DrawerItem;

import com.brateren.biu.R;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DrawerItem> items;

    public DrawerListAdapter(Context context, ArrayList<DrawerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows a position rather than a particular
        // item.
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled row is reused as it is, and its three child views are looked up again on
    	// every call.
    	if (convertView == null)
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_list_item, null);          
       
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        TextView txtCount = (TextView) convertView.findViewById(R.id.counter);
        
        imgIcon.setImageResource(items.get(position).getIcon());        
        txtTitle.setText(items.get(position).getTitle());
        
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's counter state.
        if(items.get(position).isCounterVisible()) {
             txtCount.setText(items.get(position).getCounter());
             txtCount.setVisibility(View.VISIBLE);
        } else
            // hide the counter view
        	txtCount.setVisibility(View.GONE);
        
        return convertView;
    }

}
