/*
 * Runs the road recorder inside a fragment, with the same fields and methods as RecordingActivity.
 * onCreateView wires a TexturePreview to a VideoRecorder and sends message 1 to the handler. The
 * start, stop and capture methods delegate to the recorder and post handler messages, and a Timer
 * ticks each second while a recording runs. Capture here has only the shake and wake-up triggers,
 * and the stop cue is always the plain one. onDestroyView clears pending messages, stops any
 * running recording and releases the recorder.
 */
package com.dalridor.travel.video.recording;

import android.app.Fragment;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dalridor.travel.R;

import java.util.Timer;

/**
 * The recorder of the navigation screen: records the road while it is shown; in capture mode a
 * shake or the wake-up word captures the moment. Removing it stops the recording (saved) with the
 * stop cue.
 */
public class RecordingFragment extends Fragment {
	Context context;
	Handler handler = new FragmentHandler(this);
	boolean isRecording;
	int recordSeconds;
	/** Recording starts by itself once shown. */
	boolean autoStart = true;
	boolean soundPlayed;
	boolean textureDestroyed;
	MediaPlayer mediaPlayer;
	AudioManager audioManager;
	/**
	 * Focus changes are ignored, and this listener serves only to request focus for the cues.
	 */
	AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};
	OrientationListener orientationListener;
	TexturePreview previewView;
	View primaryIndicator;
	View secondaryIndicator;
	Animation primaryAnimation;
	Animation secondaryAnimation;
	TextView timeText;
	TextView statusTextView;
	String wakeupResult;
	private VideoRecorder recorder;
	private Timer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		View view = inflater.inflate(R.layout.fragment_recording, container, false);
		previewView = (TexturePreview) view.findViewById(R.id.preview);
		recorder = new VideoRecorder(context, previewView);
		previewView.setTextureListener(new FragmentTextureListener(this));
		timeText = (TextView) view.findViewById(R.id.tv_time);
		statusTextView = (TextView) view.findViewById(R.id.tv_status);
		handler.sendEmptyMessage(1);
		return view;
	}

	void initRecordService() {
		recorder.open();
	}

	/** Starts the capture triggers (capture mode). */
	void startRecordService() {
		// Passing null in place of a gesture monitor leaves out the hand-before-the-lens trigger.
		recorder.startTriggers(new FragmentShakeListener(this), new FragmentWakeupListener(this), null);
	}

	void startRecording() {
		// The flag, counter and timer are set only when recording actually began.
		if (recorder.startRecording()) {
			isRecording = true;
			recordSeconds = 0;
			timer = new Timer();
			timer.schedule(new FragmentTimerTask(this), 0, 1000);
			handler.sendEmptyMessage(6);
		}
	}

	/** Stops the recording and its triggers; the recording and its captures are saved. */
	void stopRecording() {
		isRecording = false;
		// timer is null when no recording ever started.
		if (timer != null) {
			timer.cancel();
		}
		recorder.stopRecording();
	}

	void catchVideo() {
		if (recorder.catchVideo()) {
			handler.sendEmptyMessage(5);
		}
	}

	void setStatusText(String text) {
		handler.obtainMessage(11, text).sendToTarget();
	}

	void startShakeSensor() {
		recorder.shakeDetector.start();
	}

	void stopShakeSensor() {
		recorder.shakeDetector.stop();
	}

	void playCatchSound() {
		playSound(R.raw.capture);
	}

	void playStopSound() {
		// Always the plain stop cue, with no check of whether a file was recorded.
		playSound(R.raw.stop);
	}

	private void playSound(int resId) {
		// Releases the previous cue's player so that only one cue plays at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		mediaPlayer = VideoRecorder.playCue(context, resId, new FragmentCompletionListener(this, resId),
				new FragmentPlayerErrorListener(this));
	}

	@Override
	public void onDestroyView() {
		// Cleared before the stop below, so message 7, sent afterwards, is the only message left
		// queued.
		handler.removeCallbacksAndMessages(null);
		if (orientationListener != null) {
			orientationListener.disable();
			// Nulled so that a later view starts without the old listener.
			orientationListener = null;
		}
		if (isRecording) {
			stopRecording();
			// Sent only when a recording was running, so removing an idle fragment sends no
			// message 7.
			handler.sendEmptyMessage(7);
		}
		// Released whether or not a recording ran.
		recorder.release();
		super.onDestroyView();
	}

	/** Follows the device's rotation while recording begins, for the recording's orientation. */
	class OrientationListener extends OrientationEventListener {

		OrientationListener(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// Passes every reading on, ORIENTATION_UNKNOWN (-1) included.
			recorder.setOrientation(orientation);
		}
	}
}
