package com.dalridor.travel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Shows the name and value of each row in the shared list. The list is held by reference, so
 * callers must call notifyDataSetChanged after changing it.
 */
public class PersonInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> items;
	private Context context;

	public PersonInfoAdapter(Context context, List<Map<String, Object>> items) {
		this.inflater = LayoutInflater.from(context);  
		this.items = items;  
        this.context = context;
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
		// The position doubles as the id, so ids are not stable when rows change.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their ViewHolder in the tag, which avoids repeated findViewById
		// calls.
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_person_info, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row map must hold non-null "name" and "value" entries, or toString throws a
		// NullPointerException.
		holder.nameText.setText(items.get(position).get("name").toString());
		holder.valueText.setText(items.get(position).get("value").toString());
		return convertView;
	}
	
	public final class ViewHolder{
		private TextView nameText;
		private TextView valueText;
	}

}
