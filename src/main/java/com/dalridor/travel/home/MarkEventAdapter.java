/*
 * Shows a single-choice list of events held as maps, each row a name label and a check box. The
 * chosen row exists only as checkedPosition. setCheckPosition stores it and calls
 * notifyDataSetChanged so the list rebinds, and getView then ticks the box whose position matches
 * and clears every other box.
 */
package com.dalridor.travel.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalridor.travel.R;

import java.util.List;
import java.util.Map;

public class MarkEventAdapter extends BaseAdapter {
	
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no row position, so nothing is ticked until setCheckPosition is first called.
	 */
	private int checkedPosition = -1;

	public MarkEventAdapter(Context context, List<Map<String, Object>> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}
	
    private final class ViewHolder {
        private TextView descView;
        private CheckBox checkBox;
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
		return position;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_mark_event, null);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing name clears the text, so a recycled row never keeps the previous item's name.
		if (items.get(position).get("name") != null) {
			holder.descView.setText(items.get(position).get("name").toString());
		} else {
			holder.descView.setText("");
		}
		// Both branches set the box, because a recycled row may still be ticked from the item it
		// showed before.
		if (checkedPosition == position) {
			holder.checkBox.setChecked(true);
		}
		else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}
	
	public void setCheckPosition(int position) {
		checkedPosition = position;
		// Rebinding every visible row is what moves the tick off the previously chosen row.
		notifyDataSetChanged();
	}


}
