/*
 * Feeds a grid of local images whose paths arrive as one comma-separated string. The constructor
 * splits that string into paths once, and getView loads each path through the shared ImageLoader
 * with rounded, cached display options. Only the first cell shows the play icon.
 */
package com.dalridor.travel.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dalridor.travel.R;

public class VideoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	private String[] paths;

	public VideoGridAdapter(Context context, String pathList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		
		// 去掉末尾的分隔符后按逗号拆分
		if (pathList.length() > 0){
			pathList = pathList.substring(0, pathList.length()-1);
			paths = pathList.split(",");
		}
		
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(100))
				.build();
	}

	@Override
	public int getCount() {
		// A null paths array, from an empty input string, gives a count of zero, so getItem and
		// getView are never asked for an item.
		if (paths != null && paths.length > 0)
			return paths.length;
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GridViewHolder holder;
		// A row is inflated and its two image views cached in a holder tag only when no recycled
		// view is offered.
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater.inflate(R.layout.item_vedio_gridview, null);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage("file://"+paths[position], holder.picture, displayOptions);
		
		// 只在第一项上显示播放图标
		if (position == 0){
			holder.playIcon.setVisibility(View.VISIBLE);
		}else{
			// Visibility is reset on every bind because a recycled view may come from the first
			// cell with the icon still shown.
			holder.playIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private final class GridViewHolder {
		private ImageView picture;
		private ImageView playIcon;
	}
}
