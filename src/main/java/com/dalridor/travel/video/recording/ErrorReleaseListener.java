/*
 * On any MediaPlayer error, releases the activity's player and returns false, so MediaPlayer
 * treats the error as unhandled.
 */
package com.dalridor.travel.video.recording;

import android.media.MediaPlayer;

class ErrorReleaseListener implements MediaPlayer.OnErrorListener {
	
	final VideoRecordingActivity activity;
	
	ErrorReleaseListener(final VideoRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.mediaPlayer.release();
		return false;
	}
	
}
