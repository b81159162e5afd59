/*
 * Click listener that forwards each click, with the clicked view, to the activity's doBack.
 */
package com.dalridor.travel.video.recording;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final VideoRecordingActivity activity;
	
	BackClickListener(final VideoRecordingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.doBack(v);
	}
	
}
