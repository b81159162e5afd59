package com.dalridor.travel.video;

import android.content.Intent;

import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.ShareHelper;

/**
 * Share callback: a code of 1 marks the selected video as shared and broadcasts a list refresh.
 */
class ShareResultListener implements ShareHelper.ShareCallback {
	final VideoItemActions adapter;

	ShareResultListener(VideoItemActions adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete(int code) {
		if (code == 1) {
			// Relies on adapter.position still pointing at the item that was shared when this
			// callback arrives.
			EventVideoEntity video = adapter.videos.get(adapter.position);
			video.isShared = true;
			video.save();
			Intent intent = new Intent();
			intent.setAction(VideoActions.ACTION_REFRESH);
			adapter.context.sendBroadcast(intent);
		}
	}
}
