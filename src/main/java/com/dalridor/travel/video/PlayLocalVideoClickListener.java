/*
 * Plays a row's video in PlayerActivity, but only after checking that the file at entity.path
 * exists.
 */
package com.dalridor.travel.video;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.ToastUtil;
import com.dalridor.travel.video.player.PlayerActivity;

class PlayLocalVideoClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	private final VideoEntity entity;

	PlayLocalVideoClickListener(VideoListAdapter adapter, VideoEntity entity) {
		super();
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// When the file is missing, only a toast saying the video file does not exist is shown and
		// no activity is started.
		if (!FileUtil.fileIsExists(entity.path)){
			ToastUtil.show(adapter.context, "视频文件不存在");
		}else{
			Intent intent = new Intent(adapter.context, PlayerActivity.class);
			intent.putExtra("video", entity);
			adapter.context.startActivity(intent);
		}
	}
}
