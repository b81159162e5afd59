/*
 * Binds PhoneItem entries to rows with a name, a phone number and an icon, reusing each row's
 * ViewHolder so the three child lookups run once per inflated row. The icon is fetched
 * asynchronously from the item's icon URL through the shared Universal Image Loader instance.
 * InsuranceNumAdapter creates one of these per phone book group to fill its nested list.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalridor.travel.R;
import com.dalridor.travel.entity.PhoneItem;

import java.util.List;

public class PhoneNumAdapter extends BaseAdapter {
	private List<PhoneItem> items;
	private LayoutInflater inflater;
	private Context context;

	public PhoneNumAdapter(Context context, List<PhoneItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	private final class ViewHolder {
		private TextView nameView;
		private TextView telView;
		private ImageView iconView;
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
			// Inflating with a null parent means the layout root's own layout params are not
			// applied, so the list gives the row default ones.
			convertView = inflater.inflate(R.layout.item_insurance_num_s, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_msg_title);
			holder.telView = (TextView) convertView
					.findViewById(R.id.tv_msg_desc);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getName());
		holder.telView.setText(items.get(position).getTel());
		// The icon is requested on every bind, so a recycled row is pointed at the new item's
		// picture.
		ImageLoader.getInstance().displayImage(items.get(position).getIcon_url(), holder.iconView);
		return convertView;
	}

}
