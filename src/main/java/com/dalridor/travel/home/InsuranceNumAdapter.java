/*
 * Binds a list of PhoneBook groups to rows, each showing the group's name above a nested
 * MaxListView of that group's phone entries. Each bind builds a new PhoneNumAdapter from the
 * group's phone list. It also attaches a PhoneBookItemClickListener that carries the outer
 * position, so a tap on an inner row is resolved back through phoneBooks and context to start a
 * call.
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
import com.dalridor.travel.entity.PhoneBook;
import com.dalridor.travel.ui.widget.MaxListView;

import java.util.List;

public class InsuranceNumAdapter extends BaseAdapter {
	/**
	 * Package-visible because PhoneBookItemClickListener reads phoneBooks and context to find the
	 * tapped number and start the call.
	 */
	List<PhoneBook> phoneBooks;
	private LayoutInflater inflater;
	Context context;

	public InsuranceNumAdapter(Context context, List<PhoneBook> phoneBooks) {
		this.inflater = LayoutInflater.from(context);
		this.phoneBooks = phoneBooks;
		this.context = context;
	}

	private final class ViewHolder {
		private TextView titleView;
		private MaxListView phoneListView;
	}

	@Override
	public int getCount() {
		return phoneBooks.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneBooks.get(position);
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
			convertView = inflater.inflate(R.layout.item_insurance_num, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.phoneListView = (MaxListView) convertView
					.findViewById(R.id.lv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(phoneBooks.get(position).getName());
		// 展开listView
		PhoneNumAdapter adapter = new PhoneNumAdapter(context,
				phoneBooks.get(position).getPhoneList());
		// A new inner adapter and click listener are set on every bind, so a recycled row never
		// shows or dials the previous group's numbers.
		holder.phoneListView.setAdapter(adapter);
		holder.phoneListView
				.setOnItemClickListener(new PhoneBookItemClickListener(this,position));
		return convertView;
	}
}
