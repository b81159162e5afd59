/*
 * Opens ShowTraceActivity for the row's video, passing the whole entity under the "video" extra so
 * that screen can read its route.
 */
package com.dalridor.travel.video;

import android.content.Intent;
import android.view.View;

import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.video.recording.trace.ShowTraceActivity;

class ShowTraceClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	private final VideoEntity entity;

	ShowTraceClickListener(VideoListAdapter adapter, VideoEntity entity) {
		super();
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context is used to start the activity, so the listener needs no reference
		// of its own.
		Intent intent = new Intent(adapter.context, ShowTraceActivity.class);
		intent.putExtra("video", entity);
		adapter.context.startActivity(intent);
	}
}
