/*
 * Binds each clip row and wires its three actions. The picture, the delete area and the
 * upload-or-share area each get a fresh listener on every bind, and each listener carries its
 * clip. The list is the owner's own instance, so after notifyDataSetChanged the count and items
 * follow the owner's latest refill. deleteEvent is the deletion path used by DeleteEventTask and
 * by the owner's bulk delete, and it removes the files first, then the database row.
 */
package com.dalridor.travel.video;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridor.travel.R;
import com.dalridor.travel.accident.BaseFragment;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.ShareHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of captured event clips: play the clip, delete it, and upload it or, once uploaded, share
 * it. The list is held by reference, so the owner refills it in place.
 */
public class VideoItemActions extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	List<EventVideoEntity> videos;
	BaseFragment fragment;
	/** Row of the last upload-or-share tap; the share callbacks read it. */
	int position;
	/**
	 * Holds the url from the last toShare call.
	 */
	String shareUrl;
	ShareHelper.ShareCallback shareListener = new ShareResultListener(this);

	public VideoItemActions(Context context, List<EventVideoEntity> videos, BaseFragment fragment) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.videos = videos;
		this.fragment = fragment;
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
		// The row index doubles as the id, so ids change when the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventVideoEntity video = videos.get(position);
		ViewHolder holder;
		// A row is inflated only when none is recycled; otherwise the holder kept in the tag
		// spares the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_vedio_list, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
			holder.uploadView = (TextView) convertView.findViewById(R.id.tv_upload);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.uploadIconView = (ImageView) convertView.findViewById(R.id.ivv_upload);
			holder.uploadLayout = (RelativeLayout) convertView.findViewById(R.id.rl_upload);
			holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.rl_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(video.time));
		// Concatenating a null field yields the text "null". For example, city "A" with a null
		// street gives "Anull", and the row shows 地点未知 instead.
		String location = video.city + video.street;
		holder.locationView.setText(location.contains("null") ? "地点未知" : location);
		// An uploadStatus of 2 offers share; any other value offers upload.
		if (video.uploadStatus == 2) {
			holder.uploadView.setText(R.string.video_operate_share);
			holder.uploadIconView.setImageResource(R.drawable.icon_share);
		} else {
			holder.uploadView.setText(R.string.video_operate_upload);
			holder.uploadIconView.setImageResource(R.drawable.btn_video_upload);
		}
		ImageLoader.getInstance().displayImage("file://" + video.picture, holder.picView);
		// Listeners are replaced on every bind because a recycled row may now show a different
		// clip.
		holder.picView.setOnClickListener(new PlayClickListener(this, video));
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, video));
		holder.uploadLayout.setOnClickListener(new VideoItemActionListener(this, position, video));
		return convertView;
	}

	private final class ViewHolder {
		private TextView dateView, locationView, uploadView;
		private ImageView picView, uploadIconView;
		private RelativeLayout uploadLayout, deleteLayout;
	}

	/** Opens the platform choice for sharing the page at url. */
	public void toShare(String url) {
		shareUrl = url;
		new ShareDialog(context, new ShareHandler(this), AccessibilityUtil.getWindowWidth(context)).show();
	}

	/** Deletes the clip's files (video, picture, merged and single frames), then its row. */
	static void deleteEvent(EventVideoEntity video) {
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before the
		// frame paths are added.
		List<String> files = new ArrayList<String>(Arrays.asList(video.savedPath, video.picture,
				video.videoMergePic));
		if (video.videoMorePic != null) {
			// videoMorePic holds the single-frame paths separated by commas, so "a,b" adds two
			// entries.
			files.addAll(Arrays.asList(video.videoMorePic.split(",")));
		}
		for (String file : files) {
			if (FileUtil.fileIsExists(file)) {
				new File(file).delete();
			}
		}
		// The row is deleted after the file loop, whatever that loop managed to delete.
		video.delete();
	}

	class DeleteEventTask extends AsyncTask<EventVideoEntity, Void, Void> {
		@Override
		protected Void doInBackground(EventVideoEntity... events) {
			// Only the first clip passed to execute is deleted.
			deleteEvent(events[0]);
			return null;
		}
	}
}
