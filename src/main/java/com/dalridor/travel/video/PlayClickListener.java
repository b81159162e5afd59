/*
 * Play button handler for one video row: if no file exists at savedPath it shows a toast;
 * otherwise it opens PlayerActivity with the entity as the "video" extra.
 */
package com.dalridor.travel.video;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.ToastUtil;

class PlayClickListener implements View.OnClickListener {
	final VideoItemActions adapter;
	private final EventVideoEntity entity;

	PlayClickListener(VideoItemActions adapter, EventVideoEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (!FileUtil.fileIsExists(entity.savedPath))
			ToastUtil.show(adapter.context, "视频文件不存在");
		else {
			Intent intent = new Intent(adapter.context, com.dalridor.travel.video.player.PlayerActivity.class);
			// The key "video" must match the key PlayerActivity reads, and putting the entity as
			// an extra requires it to be Serializable or Parcelable.
			intent.putExtra("video", entity);
			adapter.context.startActivity(intent);
		}
	}
}
