/*
 * Backs a list of uploaded videos, binding each row's date, address and rounded thumbnail, and
 * attaching per-row listeners for delete, detail view and share. It also holds the share flow's
 * state. A share tap sets selectedPosition, and toShare stores shareUrl and opens ShareDialog.
 * PlatformSelectListener then starts ShareTask, which fills shareBitmap, shareTitle and shareMedia
 * on a worker thread, and handler passes them all to ShareHelper. These fields are package-private
 * so the helper classes in this package can read and write them.
 */
package com.dalridor.travel.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.accident.BaseFragment;
import com.dalridor.travel.entity.UploadVideo;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.ShareHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class UnshareVideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Row data that getCount and getItem read directly and ShareTask indexes by selectedPosition.
	 */
	List<UploadVideo> videos;
	DisplayImageOptions displayOptions;
	Context context;
	BaseFragment fragment;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Index into videos of the row whose share area was tapped last; ShareTask reads it on its
	 * worker thread.
	 */
	int selectedPosition = 0;
	String shareUrl;
	String shareTitle;
	Bitmap shareBitmap;
	SHARE_MEDIA shareMedia;
	/**
	 * What-code sent by ShareTask and matched by ShareResultHandler.
	 */
	static final int MSG_SHARE_READY = 1;

	public UnshareVideoListAdapter(Context context, List<UploadVideo> videos,
			BaseFragment fragment) {
		Log.i("VedioListUnshareAdapter", "VedioListUnshareAdapter");
		this.videos = videos;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.fragment = fragment;

		// Thumbnails are cached in memory and on disk, decoded as RGB_565 (no alpha, two bytes per
		// pixel), scaled exactly to the view and drawn with corners rounded by a radius of 100.
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.imageScaleType(
						ImageScaleType.EXACTLY).considerExifParams(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(
						100)).build();

	}

	/**
	 * The old list object is cleared in place before the new one is stored, so any other holder of
	 * that object sees it emptied; this method does not call notifyDataSetChanged.
	 */
	public void setList(List<UploadVideo> videos) {
		this.videos.clear();
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever rows shift.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row is
		// first inflated. Every value and listener below is set again on each call, so a recycled
		// row shows no other video's data.
		ViewHolder holder = null;
		final UploadVideo video = videos.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores the row layout's root layout parameters.
			convertView = inflater.inflate(R.layout.item_vedio_list, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.locationView = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.tv_delete);
			holder.uploadView = (TextView) convertView
					.findViewById(R.id.tv_upload);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.uploadIconView = (ImageView) convertView
					.findViewById(R.id.ivv_upload);
			holder.uploadLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_upload);
			holder.deleteLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.dateView.setText(video.getCrawl_datetime());
		holder.uploadView.setText(R.string.video_operate_share);
		holder.uploadIconView.setImageResource(R.drawable.icon_share);
		holder.locationView.setText(video.getAddress());
		// A new listener is made on every bind, capturing this row's video; the share listener
		// also captures the position.
		holder.deleteLayout.setOnClickListener(new DeleteUploadedClickListener(this, video));

		// The load is asynchronous, and with resetViewBeforeLoading false a recycled row can
		// briefly keep the previous thumbnail.
		imageLoader.displayImage(video.getSlt(), holder.picView,
				displayOptions);
		holder.picView.setOnClickListener(new VideoDetailClickListener(this, video));
		holder.uploadLayout
				.setOnClickListener(new ShareClickListener(this, position, video));
		return convertView;
	}

	/**
	 * Holds a row's child views so getView looks them up once per inflated row.
	 */
	private final class ViewHolder {
		private TextView dateView, locationView, deleteView, uploadView;
		private ImageView picView, uploadIconView;
		private RelativeLayout uploadLayout, deleteLayout;
	}

	/**
	 * Passed by ShareResultHandler to ShareHelper.directShare as the share-finished callback.
	 */
	ShareHelper.ShareCallback shareListener = new ShareCompleteListener(this);

	/**
	 * url is stored as the share URL, and ShareClickListener passes a full share URL here. The
	 * dialog is sized to the window width.
	 */
	public void toShare(String url) {
		// Stored before the dialog opens, because the handler reads shareUrl only after a platform
		// is picked and ShareTask finishes.
		shareUrl = url;
		new ShareDialog(context, platformListener,
				AccessibilityUtil.getWindowWidth(context))
				.show();
	}

	/**
	 * Receives the platform chosen in ShareDialog and starts ShareTask.
	 */
	private ShareCallbacks.ShareCallback platformListener = new PlatformSelectListener(this);

	/**
	 * Uses the Looper of the thread constructing the adapter; ShareTask sends to it from its
	 * worker thread.
	 */
	Handler handler = new ShareResultHandler(this);

}
