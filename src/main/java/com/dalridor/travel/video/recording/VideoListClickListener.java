/*
 * Click listener that forwards each click, with the clicked view, to the activity's goVideoList.
 */
package com.dalridor.travel.video.recording;

import android.view.View;

class VideoListClickListener implements View.OnClickListener {

	final VideoRecordingActivity activity;
	
	VideoListClickListener(final VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goVideoList(v);
	}
	
}
