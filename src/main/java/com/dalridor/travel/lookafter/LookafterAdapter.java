/*
 * Binds look-after entries to rows of a swipe list. Each row shows the entry's name, its phone
 * number and a rounded head photo loaded through ImageLoader, and its remove button is wired to a
 * DeleteClickListener. LookafterListActivity hands over its own lookAfters with setLookafterList,
 * so the activity edits that list and then calls notifyDataSetChanged. The constructor also puts a
 * PauseOnScrollListener on the list view so that image loading pauses while the list scrolls.
 */
package com.dalridor.travel.lookafter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.LookAfter;
import com.fortysevendeg.android.swipelistview.SwipeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class LookafterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts as an empty list owned by the adapter; setLookafterList replaces it with the caller's
	 * list.
	 */
	private ArrayList<LookAfter> lookAfters = new ArrayList<LookAfter>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	LookafterListActivity activity;
	DisplayImageOptions displayOptions;
	AbsListView.OnScrollListener scrollListener=new ListScrollListener(this);
	ListView listView;

	public LookafterAdapter(Context context,LookafterListActivity activity, ListView listView) {
		inflater = LayoutInflater.from(context);
		this.activity=activity;
		this.context=context;
		this.listView=listView;
		// Falls back to the headphoto drawable for an empty URI or a failed load, caches in memory
		// and on disk, decodes with RGB_565 (2 bytes per pixel) and rounds the corners with radius
		// 100.
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.headphoto).showImageOnFail(R.drawable.headphoto)
                .resetViewBeforeLoading(false)  
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)  
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
		// The two true flags pause loading both while the finger scrolls and during a fling.
		this.listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
	}

	public void addLookAfter(LookAfter item) {
		lookAfters.add(item);
	}

	public ArrayList<LookAfter> getLookAfters() {
		return lookAfters;
	}

	/**
	 * Empties the adapter's current list, then adopts the given list by reference, so later
	 * changes to it show after notifyDataSetChanged.
	 */
	public void setLookafterList(ArrayList<LookAfter> lookAfters) {
		this.lookAfters.clear();
		this.lookAfters = lookAfters;
	}
	
	public void clean() {
		this.lookAfters.clear();
	}

	@Override
	public int getCount() {
		return this.lookAfters.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end give null, and SwipeItemListener checks for that.
		if (position >= getCount()) {
			return null;
		}

		return this.lookAfters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LookAfter lookafter = lookAfters.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_lookafter, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head_photo);
			holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.rl_add);
			holder.phoneView = (TextView) convertView.findViewById(R.id.tv_number);
			holder.removeButton = (ImageView) convertView.findViewById(R.id.remove);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		((SwipeListView)parent).recycle(convertView, position);
		holder.addLayout.setVisibility(View.INVISIBLE);
		holder.nameView.setText(lookafter.getName());
		holder.phoneView.setText(lookafter.getPhone());
		this.imageLoader.displayImage(lookafter.getHeadImage(), holder.headView, displayOptions, null);
		// A new listener on each bind keeps the captured position in step with the row's current
		// position.
		holder.removeButton.setOnClickListener(new DeleteClickListener(this,position));
		return convertView;
	}

	/**
	 * Keeps a row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public final class ViewHolder {
		private TextView nameView;
		private ImageView headView;
		private RelativeLayout addLayout;
		private TextView phoneView;
		private ImageView removeButton;
	}

	
}
