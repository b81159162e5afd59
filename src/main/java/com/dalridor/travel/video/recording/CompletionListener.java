/*
 * MediaPlayer completion callback that does nothing when playback ends. It keeps the activity
 * reference but never reads it.
 */
package com.dalridor.travel.video.recording;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	@SuppressWarnings("unused")
	final VideoRecordingActivity activity;
	
	CompletionListener(final VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	
}
