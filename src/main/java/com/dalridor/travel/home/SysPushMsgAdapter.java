/*
 * Shows system push messages held as maps, each row with title and content text taken from the
 * "title" and "content" keys. Rows are inflated once and then reused through a ViewHolder tag.
 * Every bind overwrites both texts, so a recycled row shows only the current message.
 */
package com.dalridor.travel.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.R;

import java.util.List;
import java.util.Map;

public class SysPushMsgAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private LayoutInflater inflater;
	private Context context;

	public SysPushMsgAdapter(Context context, List<Map<String, Object>> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}
	
    private final class ViewHolder {
        private TextView titleView;
        private TextView contentView;
		private ImageView picView;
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
		// The id is the position itself, so ids do not stay with an item when the list changes.
		return position;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sys_push_msg, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_msg_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_msg_desc);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both keys must be present: toString on a missing value throws NullPointerException,
		// whereas MarkEventAdapter falls back to an empty string.
		holder.titleView.setText(items.get(position).get("title").toString());
		holder.contentView.setText(items.get(position).get("content").toString());
		return convertView;
	}
}
