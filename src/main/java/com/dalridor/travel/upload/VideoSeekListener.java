/*
 * When the user lets go of the seek bar, grabs a frame from the event video at the bar's progress,
 * stores it in the activity's shot bitmap and shows it in the shot image view, then starts plate
 * detection on that frame.
 */
package com.dalridor.travel.upload;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.dalridor.travel.video.recording.VideoThumbnails;

class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
	final UploadEditActivity activity;

	VideoSeekListener(UploadEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The integer progress is passed on unchanged as the proportion; it is not scaled against
		// the bar's max here.
		float proportion = seekBar.getProgress();
		activity.shotBitmap = VideoThumbnails.VideoToPic(activity.eventVideo, proportion, activity.shotPicPath);
		activity.shotImageView.reset();
		activity.shotImageView.setImageBitmap(activity.shotBitmap);
		// Plate detection on the new shot runs on a background task so the touch handler is not
		// blocked.
		activity.new PlateDetectTask().execute(new Bitmap[] { activity.shotBitmap });
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {}
}
