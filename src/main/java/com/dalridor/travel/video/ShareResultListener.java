package com.dalridor.travel.video;

import android.content.Intent;

import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.ShareHelper;

/**
 * Share callback: a code of 1 marks the selected video as shared and broadcasts a list refresh.
 */
class ShareResultListener implements ShareHelper.ShareCallback {
	final VideoItemActions holder;

	ShareResultListener(VideoItemActions holder) {
		this.holder = holder;
	}

	@Override
	public void onComplete(int code) {
		if (code == 1) {
			// Relies on holder.position still pointing at the item that was shared when this
			// callback arrives.
			EventVideoEntity video = (EventVideoEntity) holder.videos.get(holder.position);
			video.isShared = true;
			video.save();
			Intent intent = new Intent();
			intent.setAction(VideoActions.ACTION_REFRESH);
			holder.context.sendBroadcast(intent);
		}
	}
}
