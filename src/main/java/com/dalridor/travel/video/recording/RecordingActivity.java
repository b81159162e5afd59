/*
 * Hosts the road recorder on its own screen. onCreate wires the TexturePreview to a VideoRecorder
 * and hangs the texture, touch, back and SOS listeners on their views. It also holds a wake lock
 * and sends message 1 to the handler. startRecording, stopRecording and catchVideo delegate to the
 * recorder, and the start and capture methods post handler messages when they succeed. A Timer
 * ticks once a second while a recording runs, and playSound keeps one cue player at a time.
 * onDestroy undoes this in order: pending messages, the orientation listener, the recording, the
 * recorder, the player and the wake lock.
 */
package com.dalridor.travel.video.recording;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.dalridor.travel.BaseActivity;
import com.dalridor.travel.R;
import com.dalridor.travel.ui.widget.SosView;

import java.util.Timer;

/**
 * 行车记录: records the road from opening until back. In capture mode (the config's recording
 * mode) the start cue is played, then a shake, the wake-up word or a hand before the lens captures
 * the moment. Holds the SOS button.
 */
public class RecordingActivity extends BaseActivity {
	/**
	 * The step between the SOS waves: onSosPressed acts at 0, 400 and 800 ms.
	 */
	private static final int WAVE_INTERVAL_MS = 400;

	Context context;
	Handler handler = new ActivityHandler(this);
	boolean isRecording;
	int recordSeconds;
	/** Recording starts by itself on opening. */
	boolean autoStart = true;
	boolean soundPlayed;
	boolean textureDestroyed;
	MediaPlayer mediaPlayer;
	AudioManager audioManager;
	AudioManager.OnAudioFocusChangeListener audioFocusListener = new ActivityAudioFocusListener(this);
	OrientationListener orientationListener;
	TexturePreview previewView;
	VideoRecorder recorder;
	View primaryIndicator;
	View secondaryIndicator;
	Animation primaryAnimation;
	Animation secondaryAnimation;
	TextView timeText;
	TextView statusTextView;
	SosView sosView;
	String wakeupResult;
	private View waveView;
	private Animation waveAnimation;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recording);
		context = this;
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		previewView = (TexturePreview) findViewById(R.id.preview);
		recorder = new VideoRecorder(this, previewView);
		previewView.setTextureListener(new ActivityTextureListener(this));
		previewView.setOnTouchListener(new ActivityTouchFocusListener(this));
		timeText = (TextView) findViewById(R.id.tv_time);
		statusTextView = (TextView) findViewById(R.id.tv_status);
		findViewById(R.id.head_left).setOnClickListener(new ActivityBackClickListener(this));
		waveView = findViewById(R.id.wave1);
		primaryIndicator = findViewById(R.id.wave2);
		secondaryIndicator = findViewById(R.id.wave3);
		// Each wave view gets its own Animation instance so the three can run out of step.
		waveAnimation = createWaveAnimation();
		primaryAnimation = createWaveAnimation();
		secondaryAnimation = createWaveAnimation();
		sosView = (SosView) findViewById(R.id.iv_sos);
		sosView.setVibratorListener(new ActivitySosListener(this));
		sosView.setOnTouchListener(new ActivityVibratorTouchListener(this));
		WakeLockHelper.acquire(this);
		handler.sendEmptyMessage(1);
	}

	private AnimationSet createWaveAnimation() {
		AnimationSet wave = new AnimationSet(true);
		// Grows to 8.3 times its size about the view's centre while fading from full to 0.1 alpha,
		// over 1200 ms, repeating until cleared.
		ScaleAnimation scale = new ScaleAnimation(1, 8.3f, 1, 8.3f, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		scale.setDuration(1200);
		scale.setRepeatCount(Animation.INFINITE);
		AlphaAnimation alpha = new AlphaAnimation(1, .1f);
		alpha.setDuration(1200);
		alpha.setRepeatCount(Animation.INFINITE);
		wave.addAnimation(scale);
		wave.addAnimation(alpha);
		return wave;
	}

	void initRecordService() {
		recorder.open();
	}

	/** Starts the capture triggers (capture mode, once the start cue has played). */
	void startRecordService() {
		recorder.startTriggers(new ActivityShakeListener(this), new ActivityWakeupListener(this),
				new GestureMonitor(new ActivityGestureListener(this)));
	}

	void startRecording() {
		// The flag, counter and timer are set only when the recorder reports that recording
		// started.
		if (recorder.startRecording()) {
			isRecording = true;
			recordSeconds = 0;
			timer = new Timer();
			// The first tick runs at once, then every 1000 ms.
			timer.schedule(new ActivityTimerTask(this), 0, 1000);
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

	void playStartSound() {
		playSound(R.raw.start);
	}

	void playStopSound() {
		// A non-null recorder.videoFile selects the stop cue; otherwise the cue for stopping
		// without a recording plays.
		playSound(recorder.videoFile != null ? R.raw.stop : R.raw.stop_without_record);
	}

	private void playSound(int resId) {
		// The previous cue's player is released first, so only one cue plays at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// Transient focus that may duck lets other audio go on at a lower volume during the cue.
		audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		// The completion listener receives the resource id, so it can tell which cue ended.
		mediaPlayer = VideoRecorder.playCue(context, resId, new ActivityCompletionListener(this, resId),
				new ActivityPlayerErrorListener(this));
	}

	/** Stops recording and plays the stop cue, which closes the screen when it ends. */
	void doBack() {
		if (isRecording) {
			stopRecording();
		}
		handler.sendEmptyMessage(7);
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	void onSosPressed() {
		waveView.startAnimation(waveAnimation);
		// If onSosReleased comes first, it removes these two delayed messages.
		handler.sendEmptyMessageDelayed(2, WAVE_INTERVAL_MS);
		handler.sendEmptyMessageDelayed(3, 2 * WAVE_INTERVAL_MS);
	}

	void onSosReleased() {
		// Drops the messages still pending from onSosPressed so that neither acts after release.
		handler.removeMessages(2);
		handler.removeMessages(3);
		waveView.clearAnimation();
		primaryIndicator.clearAnimation();
		secondaryIndicator.clearAnimation();
	}

	@Override
	protected void onDestroy() {
		// Cleared first so that no queued message acts on the recorder or the player released
		// below.
		handler.removeCallbacksAndMessages(null);
		if (orientationListener != null) {
			orientationListener.disable();
		}
		// The recording is stopped before the recorder is released.
		if (isRecording) {
			stopRecording();
		}
		recorder.release();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Pairs with the acquire in onCreate.
		WakeLockHelper.release();
		super.onDestroy();
	}

	/** Follows the device's rotation while recording begins, for the recording's orientation. */
	class OrientationListener extends OrientationEventListener {

		OrientationListener(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// Passes every reading on unchanged, including ORIENTATION_UNKNOWN (-1) while the
			// device lies flat.
			recorder.setOrientation(orientation);
		}
	}
}
