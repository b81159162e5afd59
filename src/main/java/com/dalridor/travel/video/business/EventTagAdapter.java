/*
 * Shows event tag maps as rows with a name and a checkbox, with at most one row checked. The
 * single checkedPosition decides every row's checkbox in getView, and setCheckPosition changes it
 * and redraws the list, so the check survives row recycling.
 */
package com.dalridor.travel.video.business;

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

public class EventTagAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Map<String, Object>> tags;
	private Context context;
	/**
	 * -1 means no row is checked, since no position equals it.
	 */
	private int checkedPosition = -1;

	public EventTagAdapter(Context context, List<Map<String, Object>> tags) {
		inflater = LayoutInflater.from(context);
		this.tags = tags;
		this.context = context;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_event_tag, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each tag map needs a non-null name entry; its toString is what the row shows.
		holder.nameView.setText(tags.get(position).get("name")
				.toString());
		// The checkbox is set both ways on every bind, because a recycled row would otherwise keep
		// the previous row's state.
		if (checkedPosition == position) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}
	
	public void setCheckPosition(int checkedPostion) {
		this.checkedPosition = checkedPostion;
		// Redraws so the previously checked row clears and the newly chosen one shows checked.
		notifyDataSetChanged();
	}

	private final class ViewHolder {
		private TextView nameView;
		private CheckBox checkBox;
	}

}
