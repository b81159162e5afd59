/*
 * Starts PlayerActivity for the row's video without checking that its file exists, passing the
 * entity under the "video" extra.
 */
package com.dalridor.travel.video;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.player.PlayerActivity;

class PlayVideoClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	private final VideoEntity entity;

	PlayVideoClickListener(VideoListAdapter adapter, VideoEntity entity) {
		super();
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PlayerActivity.class);
		// putExtra accepts the entity only because VideoEntity is Serializable or Parcelable.
		intent.putExtra("video", entity);
		adapter.context.startActivity(intent);
	}
}
