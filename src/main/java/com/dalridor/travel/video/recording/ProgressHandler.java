/*
 * Handler that turns message codes into activity actions: 4 advances the elapsed-time clock, 5
 * plays a sound and 6 captures video.
 */
package com.dalridor.travel.video.recording;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

	final VideoRecordingActivity activity;

	ProgressHandler(final VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// Shows the current count, then increments it and re-posts message 4 after 1000 ms.
			// The clock therefore ticks once a second until recording stops.
			if (activity.isRecording) {
				activity.timeTextView.setText(DeviceSupport.formatTime(activity.recordSeconds));
				activity.recordSeconds++;
				activity.handler.sendEmptyMessageDelayed(4, 1000);
			}
			break;
		case 5:
			activity.playSound();
			break;
		case 6:
			activity.catchVideo();
			break;
		default:
			break;
		}
	}
	
}
