/*
 * Binds WeiZhangEntity records to rows. The act, area and date are shown as given. The money and
 * fen values are each prefixed with a minus sign and followed by a unit string from resources.
 * Rows are inflated once from item_consult_result and reused through a ViewHolder tag, and every
 * bind overwrites all five texts.
 */
package com.dalridor.travel.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.WeiZhangEntity;

import java.util.List;

public class WeizhangAdapter extends BaseAdapter {
	
	private List<WeiZhangEntity> entries;
	private LayoutInflater inflater;
	/**
	 * Kept only to read the two unit strings while binding rows.
	 */
	private Context context;

	public WeizhangAdapter(Context context, List<WeiZhangEntity> entries) {
		this.inflater = LayoutInflater.from(context);
		this.entries = entries;
		this.context = context;
	}
	
    private final class ViewHolder {
        private TextView nameView;
        private TextView locationView;
        private TextView timeView;
        private TextView fineMoneyView;
        private TextView fineGoalView;
    }
    
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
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
			// Inflating with a null parent means the layout root's own layout params are not
			// applied.
			convertView = inflater.inflate(R.layout.item_consult_result, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.fineMoneyView = (TextView) convertView.findViewById(R.id.tv_fine_money);
			holder.fineGoalView = (TextView) convertView.findViewById(R.id.tv_fine_goal);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(entries.get(position).getAct());
		holder.locationView.setText(entries.get(position).getArea());
		holder.timeView.setText(entries.get(position).getDate());
		// The sign is added as text, not computed. For example, a money value of 200 shows as
		// "-200" followed by the consult_result_money_unit string.
		holder.fineMoneyView.setText("-" + entries.get(position).getMoney() + context.getResources().getString(R.string.consult_result_money_unit));
		// Built the same way, so a fen value of 3 shows as "-3" followed by the
		// consult_result_fen_unit string.
		holder.fineGoalView.setText("-" + entries.get(position).getFen() + context.getResources().getString(R.string.consult_result_fen_unit));
		return convertView;
	}

}
