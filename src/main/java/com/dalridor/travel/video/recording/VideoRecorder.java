package com.dalridor.travel.video.recording;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.service.LocationService;
import com.dalridor.travel.util.Constants;
import com.dalridor.travel.util.ErrorLog;
import com.dalridor.travel.util.FileUtil;
import com.dalridor.travel.util.ToastUtil;
import com.iflytek.cloud.WakeuperListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import se.emilsjolander.sprinkles.ModelList;

/**
 * The recording engine behind the recording screens: the back camera shown on a TexturePreview,
 * a long recording made by MediaRecorder into Constants.VIDEO_DIR, the captures taken during it and
 * the triggers that take them. Stopping saves the recording (a VideoEntity) and its captures
 * (EventVideoEntity rows, each the stretch of the recording to cut out as its clip) and hands them on
 * to post-processing (LocationService.handleVideo).
 */
public class VideoRecorder {
	private static final String TAG = "VideoRecorder";
	/**
	 * Both opening and CameraInfo use this id, so the orientation sums match the opened camera.
	 */
	private static final int CAMERA_ID = 0;
	/** Seconds of road a capture keeps before and after its moment. */
	private static final int CAPTURE_BEFORE_SECONDS = 10;
	private static final int CAPTURE_AFTER_SECONDS = 10;

	Context context;
	Camera camera;
	MediaRecorder mediaRecorder;
	/** The recording being made, or the last one made. */
	VideoEntity videoFile;
	/** The capture being taken. */
	EventVideoEntity capture;
	/** The captures of the recording. */
	ModelList<EventVideoEntity> events;
	ShakeDetector shakeDetector;
	private VoiceWakeupHelper wakeupHelper;
	/** The device's rotation in degrees (0, 90, 180, 270). */
	private int orientation;
	private final TexturePreview preview;
	private final Handler handler = new Handler();

	public VideoRecorder(Context context, TexturePreview preview) {
		this.context = context;
		this.preview = preview;
	}

	/** Opens the back camera and shows it on the preview. */
	public void open() {
		try {
			camera = Camera.open(CAMERA_ID);
		} catch (RuntimeException e) {
			ErrorLog.makeLog(TAG, e.getMessage());
			ToastUtil.show(context, "无法打开摄像头");
			return;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(CAMERA_ID, info);
		// getRotation gives 0 to 3 quarter turns; times 90 gives degrees.
		int screenRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getRotation() * 90;
		// The added 360 keeps the result non-negative. A 90° sensor gives 90 with the screen at 0
		// and 0 with it at 90.
		camera.setDisplayOrientation((info.orientation - screenRotation + 360) % 360);
		// Only reached with an open camera; when opening fails the preview never gets a recorder
		// and stays blank.
		preview.setRecorder(this);
	}

	void startPreview(SurfaceTexture texture) {
		if (camera != null) {
			try {
				camera.setPreviewTexture(texture);
				camera.startPreview();
			} catch (IOException e) {
				ErrorLog.makeLog(TAG, e.getMessage());
			}
		}
	}

	/** Takes the device's orientation in degrees, rounded to the nearest quarter turn. */
	public void setOrientation(int degrees) {
		if (degrees != OrientationEventListener.ORIENTATION_UNKNOWN) {
			// -1 (unknown) keeps the last value. Nearest quarter turn: 44 gives 0, 46 gives 90,
			// 316 gives 360 and so 0.
			orientation = (degrees + 45) / 90 * 90 % 360;
		}
	}

	/** Starts a recording into a new file; false when the camera or the recorder can't. */
	public boolean startRecording() {
		if (camera == null) {
			return false;
		}
		// One start time names the .mp4, .jpg and .txt of this recording.
		long startTime = System.currentTimeMillis();
		new File(Constants.VIDEO_DIR).mkdirs();
		String path = Constants.VIDEO_DIR + "/" + startTime + ".mp4";
		VideoStorageManager storage = VideoStorageManager.getInstance(context);
		double[] size = storage.getVidioConfig();
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(CAMERA_ID, info);
		// MediaRecorder can only take the camera unlocked; releaseRecorder locks it again.
		camera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		// MediaRecorder needs this order: sources, then format, then encoders and sizes, then the
		// output file, then prepare.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoSize((int) size[0], (int) size[1]);
		// MediaRecorder stops writing on its own once the file reaches this size.
		mediaRecorder.setMaxFileSize(storage.getUnitVideoSize());
		// Sensor mounting plus device turn. With a 90° sensor, device 0 gives 90 and device 270
		// gives 0.
		mediaRecorder.setOrientationHint((info.orientation + orientation) % 360);
		mediaRecorder.setOutputFile(path);
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			ErrorLog.makeLog(TAG, e.getMessage());
			// On failure the camera is locked again and videoFile keeps the previous recording.
			releaseRecorder();
			return false;
		}
		// The entity exists only for a recording that started.
		videoFile = new VideoEntity();
		videoFile.path = path;
		videoFile.picture = Constants.VIDEO_DIR + "/" + startTime + ".jpg";
		videoFile.startTime = startTime;
		videoFile.route = Constants.VIDEO_DIR + "/" + startTime + ".txt";
		// Creates the empty route file and points the app at it. stopRecording clears
		// isRecordingRoute.
		FileUtil.writeFileAppend(videoFile.route, "");
		BaseApplication.routeFile = videoFile.route;
		BaseApplication.isRecordingRoute = true;
		// Stores the rounded device turn at start, not the hint given to the recorder.
		videoFile.video_transpose = orientation;
		BDLocation location = BaseApplication.location;
		if (location != null) {
			videoFile.city = location.getCity();
			videoFile.street = location.getStreet();
		}
		events = new ModelList<EventVideoEntity>();
		return true;
	}

	/**
	 * Captures this moment of the recording (its clip keeps the seconds before and after it),
	 * unless a capture is being taken; false when not recording.
	 */
	public boolean catchVideo() {
		if (mediaRecorder == null) {
			return false;
		}
		// While a capture is open further triggers are absorbed, yet still report success.
		if (capture == null) {
			long now = System.currentTimeMillis();
			capture = new EventVideoEntity();
			// The clip starts 10 s back but never before the recording. Four seconds into a
			// recording, it starts at startTime.
			capture.time = Math.max(videoFile.startTime, now - CAPTURE_BEFORE_SECONDS * 1000);
			capture.picture = com.dalridor.travel.util.AppConfig.IMAGE_DIR + "/" + now + ".jpg";
			capture.savedPath = com.dalridor.travel.util.AppConfig.IMAGE_DIR + "/" + now + ".mp4";
			capture.video_transpose = videoFile.video_transpose;
			BDLocation location = BaseApplication.location;
			if (location != null) {
				capture.city = location.getCity();
				capture.street = location.getStreet();
				capture.latitude = location.getLatitude();
				capture.lontitude = location.getLongitude();
			}
			if (preview.isAvailable()) {
				DeviceSupport.saveThumb(preview, capture.picture);
			}
			// This ends the capture 10 s later; stopRecording removes it and ends the capture
			// itself.
			handler.postDelayed(new CaptureTask(this), CAPTURE_AFTER_SECONDS * 1000);
		}
		return true;
	}

	/** Ends the capture being taken: its clip runs from its time until now. */
	void captureVideo() {
		if (capture != null) {
			// Whole seconds. A full capture spans 10000 ms before and 10000 ms after, so 20000 /
			// 1000 = 20. It is shorter early in a recording or when stopped sooner.
			capture.length = (System.currentTimeMillis() - capture.time) / 1000;
			events.add(capture);
			capture = null;
		}
	}

	/**
	 * Stops the recording, ends the capture being taken, saves the recording and its captures and
	 * hands them on to post-processing.
	 */
	public void stopRecording() {
		if (mediaRecorder == null) {
			return;
		}
		// Drops the pending capture end, which is done directly below.
		handler.removeCallbacksAndMessages(null);
		// Triggers go first, so no new capture opens while stopping.
		stopTriggers();
		captureVideo();
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			// nothing was recorded yet
			ErrorLog.makeLog(TAG, e.getMessage());
		}
		// Released before saving, so the camera is locked again even if saving fails.
		releaseRecorder();
		BaseApplication.isRecordingRoute = false;
		videoFile.endTime = System.currentTimeMillis();
		if (BaseApplication.location != null) {
			videoFile.end_street = BaseApplication.location.getStreet();
		}
		if (preview.isAvailable()) {
			DeviceSupport.saveThumb(preview, videoFile.picture);
		}
		videoFile.save();
		for (EventVideoEntity event : events) {
			event.save();
		}
		// Captures are saved only after their recording.
		LocationService.handleVideo(context.getApplicationContext(), videoFile, events);
	}

	private void releaseRecorder() {
		mediaRecorder.release();
		mediaRecorder = null;
		camera.lock();
	}

	/**
	 * Starts the capture triggers: a shake and the wake-up word where the settings switch them on,
	 * and a hand before the lens. A null listener leaves its trigger off.
	 */
	void startTriggers(ShakeDetector.ShakeListener shakeListener, WakeuperListener wakeupListener,
			ChangeDetector changeDetector) {
		AppConfig config = AppConfig.getConfig(context);
		// The settings are read on each start, so a change applies from the next recording.
		if (shakeListener != null && config.isShakeCapture()) {
			shakeDetector = new ShakeDetector(context);
			shakeDetector.setOnShakeListener(shakeListener);
		}
		if (wakeupListener != null && config.isVoiceCapture()) {
			wakeupHelper = new VoiceWakeupHelper(context, wakeupListener);
			wakeupHelper.wakeupInit();
			wakeupHelper.wakeupStart();
		}
		// Frames reach the change detector through the preview callback, so it needs an open
		// camera.
		if (changeDetector != null && camera != null) {
			camera.setPreviewCallback(changeDetector);
		}
	}

	private void stopTriggers() {
		if (shakeDetector != null) {
			shakeDetector.stop();
			shakeDetector = null;
		}
		if (wakeupHelper != null) {
			wakeupHelper.wakeupStop();
			wakeupHelper.wakeupDestroy();
			wakeupHelper = null;
		}
		if (camera != null) {
			// Removes the change detector from the frames.
			camera.setPreviewCallback(null);
		}
	}

	/** Focuses the camera on the touched spot of the preview. */
	public void focusOnTouch(MotionEvent event) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.getMaxNumFocusAreas() > 0 && preview.getWidth() > 0 && preview.getHeight() > 0) {
			// camera areas run from -1000 to 1000 across the picture
			int x = (int) (event.getX() * 2000 / preview.getWidth()) - 1000;
			int y = (int) (event.getY() * 2000 / preview.getHeight()) - 1000;
			// A 200-unit square about the touch, clipped to the picture edges.
			Rect area = new Rect(Math.max(x - 100, -1000), Math.max(y - 100, -1000), Math.min(x + 100, 1000),
					Math.min(y + 100, 1000));
			// Weight 1000 is the highest a focus area can have.
			parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
			camera.setParameters(parameters);
		}
		// Focuses even when the camera takes no focus areas.
		camera.autoFocus(null);
	}

	/** Stops a recording under way and gives the camera back. */
	public void release() {
		// Returns at once when nothing is recording.
		stopRecording();
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Plays the cue sound resId and returns its player; when it can't be played the completion
	 * runs at once and null is returned.
	 */
	static MediaPlayer playCue(Context context, int resId, MediaPlayer.OnCompletionListener completion,
			MediaPlayer.OnErrorListener error) {
		MediaPlayer player = MediaPlayer.create(context, resId);
		if (player == null) {
			// The completion gets a null player here, so completion listeners must accept null.
			completion.onCompletion(null);
			return null;
		}
		player.setOnCompletionListener(completion);
		player.setOnErrorListener(error);
		player.start();
		return player;
	}
}
