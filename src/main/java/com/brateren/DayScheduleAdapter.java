/*
 * Adapter of plain strings for one day's schedule list. It keeps the owning fragment in a field
 * and draws each row exactly as ArrayAdapter does.
 */
package com.brateren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class DayScheduleAdapter extends ArrayAdapter<String>{
    final DayScheduleFragment fragment;

    /**
     * resource is the row layout, and textViewResourceId is the TextView inside that layout which
     * receives each string.
     */
    DayScheduleAdapter(DayScheduleFragment schedule, Context context, int resource,int textViewResourceId) {
        super(context, resource, textViewResourceId);
        fragment = schedule;
    }
    
    @Override
    public View getView(int pos, View convertView, ViewGroup parent){
        return super.getView(pos,convertView,parent);
    }
}
