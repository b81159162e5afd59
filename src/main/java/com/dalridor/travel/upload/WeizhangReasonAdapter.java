/*
 * Supplies the rows of the reason list from a list of maps and shows each map's "name" entry as
 * the row text. The single checked row gets a blue background with white text, and all others get
 * a white background with grey text. The checked index starts at -1, which matches no position, so
 * nothing is highlighted until setCheckPosition is called, and that call redraws every visible
 * row.
 */
package com.dalridor.travel.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridor.travel.R;

import java.util.List;
import java.util.Map;

public class WeizhangReasonAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int checkedPosition = -1;
	private List<Map<String, Object>> items;
	private Context context;

	public WeizhangReasonAdapter(Context context, List<Map<String, Object>> items) {
		inflater = LayoutInflater.from(context);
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
		// Ids are plain positions, so they follow the row's place in the list, not the item
		// itself.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered, and the holder kept in the tag
		// spares recycled rows the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_weizhang_reason, null);
			holder.descView = (TextView) convertView
					.findViewById(R.id.tv_desc);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A map without a name leaves the row showing the text its view already had.
		if (items.get(position).get("name") != null) {
			holder.descView.setText(items.get(position).get("name")
					.toString());
		}
		
		// Both branches set the background and the text colour, so a recycled row cannot keep a
		// stale highlight.
		if (checkedPosition == position) {
			holder.descView.setBackgroundColor(context.getResources()
					.getColor(R.color.blue));
			holder.descView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.descView.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			holder.descView.setTextColor(context.getResources().getColor(R.color.middle_grey));
		}

		return convertView;
	}

	private final class ViewHolder {
		private TextView descView;
		private RelativeLayout contentLayout;
	}

	/**
	 * notifyDataSetChanged makes every visible row rebind, which moves the highlight to the new
	 * position.
	 */
	public void setCheckPosition(int postion) {
		checkedPosition = postion;
		notifyDataSetChanged();
	}
}
