/*
 * Share callback bound to the adapter that reads the picture, time, city and street of the item at
 * adapter.position. The caller must set adapter.position before toShare runs;
 * VideoItemActionListener stores it on each click. The result listener passed on is the adapter's
 * shareListener.
 */
package com.dalridor.travel.video;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalridor.travel.R;
import com.dalridor.travel.util.ImageUtil;
import com.dalridor.travel.util.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;

/**
 * Builds the share text for the video at adapter.position and sends it to the chosen platform.
 */
class ShareHandler implements ShareCallbacks.ShareCallback {
	final VideoItemActions adapter;

	ShareHandler(VideoItemActions adapter) {
		this.adapter = adapter;
	}

	@Override
	public void toShare(SHARE_MEDIA platform) {
		Log.i("platform", "platform" + platform.toString());
		Bitmap imageBitmap = ImageUtil.getimage(adapter.videos.get(adapter.position).picture);
		// Pattern gives a two-digit month, day, hour from 0 to 23 and minute, each followed by a
		// unit character, with no year or seconds, formatted in the default locale.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时mm分");
		String timeStr = format.format(adapter.videos.get(adapter.position).time);
		// City and street are joined with no separator and placed into the video_location resource
		// string, which needs one format slot for them.
		String street = String.format(
				adapter.context.getResources().getString(R.string.video_location),
				adapter.videos.get(adapter.position).city + adapter.videos
						.get(adapter.position).street);
		// The message is the time text, then the location text, then a fixed suffix.
		String share_message = timeStr + street + " 发生大事了";
		ShareHelper.directShare(adapter.context, platform, adapter.shareListener, imageBitmap, adapter.shareUrl,
				share_message);
	}
}
