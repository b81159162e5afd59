/*
 * Feeds a list view one row per map in the list it is given, reusing recycled row views. The first
 * use of a row view inflates the layout, caches its three child views in a ViewHolder and stores
 * that as the view's tag. Later uses read the holder back from the tag before filling in the
 * photo, name and number for the position.
 */
package com.dalridor.travel.lookafter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalridor.travel.R;

import java.util.List;
import java.util.Map;

/**
 * Lists the phone's contacts: photo, name and number of each row map.
 */
public class ContactListAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes show once the adapter is told its
	 * data changed.
	 */
	private List<Map<String, Object>> contacts;
	private LayoutInflater inflater;

	public ContactListAdapter(Context context, List<Map<String, Object>> contacts) {
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;
	}

	private final class ViewHolder {
		private ImageView photoView;
		private TextView nameView;
		private TextView numberView;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an id stays tied to a row only while the list
		// order stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_contact, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_head_photo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> contact = contacts.get(position);
		// Each row map must hold a Bitmap under contactPhoto and Strings under the two text keys,
		// or these casts throw.
		holder.photoView.setImageBitmap((Bitmap) contact.get("contactPhoto"));
		holder.nameView.setText((String) contact.get("contactName"));
		holder.numberView.setText((String) contact.get("phoneNumber"));
		return convertView;
	}
}
