package com.dalridor.travel.video;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalridor.travel.R;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.ImageUtil;
import com.dalridor.travel.util.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;

/**
 * Builds the share text for the video at holder.position and sends it to the chosen platform.
 */
class ShareHandler implements ShareCallbacks.ShareCallback {
	final VideoItemActions holder;

	ShareHandler(VideoItemActions holder) {
		this.holder = holder;
	}

	@Override
	public void toShare(SHARE_MEDIA platform) {
		Log.i("platform", "platform" + platform.toString());
		Bitmap imageBitmap = ImageUtil.getimage(((EventVideoEntity) holder.videos.get(holder.position)).picture);
		// The pattern gives month, day, hour and minute with no year. For example, 3 May 14:05
		// becomes "05月03日14时05分".
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时mm分");
		String timeStr = format.format(((EventVideoEntity) holder.videos.get(holder.position)).time);
		String street = String.format(
				holder.context.getResources().getString(R.string.video_location),
				(new StringBuilder(String.valueOf(((EventVideoEntity) holder.videos.get(holder.position)).city)).append(((EventVideoEntity) holder.videos
						.get(holder.position)).street)).toString());
		// The message is the time, then the formatted location, then a fixed phrase.
		String share_message = (new StringBuilder(String.valueOf(timeStr))).append(street).append(" 发生大事了")
				.toString();
		ShareHelper.directShare(holder.context, platform, holder.shareListener, imageBitmap, holder.shareUrl,
				share_message);
	}
}
