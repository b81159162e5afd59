/*
 * Opens the back camera through a VideoRecorder on the preview and, shortly after, starts one
 * recording that lasts until back is pressed or the screen is destroyed. Once recording, the
 * wake-up word and a change in the picture are the capture triggers, and there is no shake
 * trigger. catchVideo and playSound are the entry points for taking a capture and playing its cue.
 */
package com.dalridor.travel.video.recording;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.video.VedioListActivity;

/**
 * The older recording screen: records from opening until back, with a clock; the wake-up word or
 * a sudden change of the picture captures the moment. Its list button opens the event clips.
 */
public class VideoRecordingActivity extends BaseActivity {
	Handler handler = new ProgressHandler(this);
	boolean isRecording;
	int recordSeconds;
	TextView timeTextView;
	TextView statusTextView;
	String wakeupResult;
	MediaPlayer mediaPlayer;
	private VideoRecorder recorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_recording);
		timeTextView = (TextView) findViewById(R.id.tv_time);
		statusTextView = (TextView) findViewById(R.id.tv_status);
		findViewById(R.id.head_left).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.tv_video_list).setOnClickListener(new VideoListClickListener(this));
		TexturePreview preview = (TexturePreview) findViewById(R.id.preview);
		recorder = new VideoRecorder(this, preview);
		recorder.open();
		// the preview gets its surface first
		preview.postDelayed(new Runnable() {
			@Override
			public void run() {
				startRecording();
			}
		}, 300);
	}

	private void startRecording() {
		// On false, nothing here changes: isRecording stays false, so doBack won't try to stop a
		// recording.
		if (recorder.startRecording()) {
			isRecording = true;
			recordSeconds = 0;
			handler.sendEmptyMessage(4);
			// The null shake listener leaves that trigger off, and the wake-up word still depends
			// on the settings.
			recorder.startTriggers(null, new WakeupCallback(this), new ChangeDetector(new ChangeCallbackListener(this)));
		}
	}

	void catchVideo() {
		// True whenever a recording runs, even while an earlier capture is still open and no new
		// one starts, so message 5 is sent then too.
		if (recorder.catchVideo()) {
			handler.sendEmptyMessage(5);
		}
	}

	void playSound() {
		// Only one cue player is kept; playCue returns null when the sound can't play, leaving
		// mediaPlayer null.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = VideoRecorder.playCue(this, R.raw.capture, new CompletionListener(this),
				new ErrorReleaseListener(this));
	}

	/** Stops the recording (saved with its captures) and closes the screen. */
	public void doBack(View v) {
		if (isRecording) {
			// Cleared before stopping, so the later release() in onDestroy finds nothing left to
			// stop.
			isRecording = false;
			recorder.stopRecording();
		}
		finish();
	}

	public void goVideoList(View v) {
		startActivity(new Intent(this, VedioListActivity.class));
	}

	@Override
	public void onBackPressed() {
		doBack(null);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		isRecording = false;
		recorder.release();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
