/*
 * Supplies the rows of the category list from a list of maps, shows each map's "name" entry as the
 * row text and draws the single checked row with a blue rounded background. The checked index
 * starts at -1, which matches no row, so nothing is highlighted until setCheckPosition is called.
 * That call redraws every visible row.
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

public class UploadClassAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int checkedPosition = -1;
	private List<Map<String, Object>> items;
	private Context context;

	public UploadClassAdapter(Context context, List<Map<String, Object>> items) {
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
		// A row is inflated only when there is no recycled view to reuse; the holder kept in the
		// tag spares recycled rows the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_upload_classes, null);
			holder.descView = (TextView) convertView
					.findViewById(R.id.tv_desc);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When a map has no name, the row keeps whatever text its view already held.
		if (items.get(position).get("name") != null) {
			holder.descView.setText(items.get(position).get("name")
					.toString());
		}
		
		// Both branches set the background and the text colour, so a recycled row never carries
		// over the highlight of the row it last showed.
		if (checkedPosition == position) {
			holder.descView.setBackgroundResource(R.drawable.btn_round_blue);
			holder.descView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.descView.setBackgroundResource(R.drawable.btn_round_grey);
			holder.descView.setTextColor(context.getResources().getColor(R.color.middle_grey));
		}

		return convertView;
	}

	private final class ViewHolder {
		private TextView descView;
		private RelativeLayout contentLayout;
	}

	/**
	 * notifyDataSetChanged rebinds every visible row, which clears the old highlight and draws the
	 * new one.
	 */
	public void setCheckPosition(int postion) {
		checkedPosition = postion;
		notifyDataSetChanged();
	}
}
