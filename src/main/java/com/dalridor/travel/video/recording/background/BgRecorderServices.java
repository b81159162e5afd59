/*
 * Records road video with no screen, driven by start and stop requests. A static isRecording makes
 * repeated starts do nothing while a recording runs. startRecording opens the default camera,
 * records into APP_DIR/video with files named by the start time, and on any failure releases
 * everything and stops the service. onDestroy stops the recording, stamps its end time and place,
 * saves the row and clears the shared recording flags.
 */
package com.dalridor.travel.video.recording.background;

import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.util.AppConfig;
import com.dalridor.travel.util.ErrorLog;
import com.dalridor.travel.util.FileUtil;

import java.io.File;

/**
 * Records road video with no screen: the camera into one long recording from start to stop, kept
 * as a VideoEntity row (where it was driven from BaseApplication.location) with its route file.
 */
public class BgRecorderServices extends Service {
	/**
	 * Static, so onStartCommand can ignore starts that arrive while a recording runs.
	 */
	public static boolean isRecording = false;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private VideoEntity video;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isRecording) {
			startRecording();
		}
		// START_STICKY asks the system to restart the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// False after a failed start, so nothing is stopped or saved then.
		if (isRecording) {
			// Stopping before release finishes the MP4 file.
			mediaRecorder.stop();
			release();
			video.endTime = System.currentTimeMillis();
			if (BaseApplication.location != null) {
				// The place is taken at stop, where the drive ended.
				video.city = BaseApplication.location.getCity();
				video.street = BaseApplication.location.getStreet();
			}
			// The row is saved only here, so a recording gets one only when it ends through
			// onDestroy.
			video.save();
			isRecording = false;
			BaseApplication.isBackgroundRecording = false;
			BaseApplication.isRecordingRoute = false;
		}
		super.onDestroy();
	}

	private void startRecording() {
		File folder = new File(AppConfig.APP_DIR, "video");
		folder.mkdirs();
		video = new VideoEntity();
		video.startTime = System.currentTimeMillis();
		video.path = new File(folder, video.startTime + ".mp4").getPath();
		video.route = new File(folder, video.startTime + ".txt").getPath();
		try {
			camera = Camera.open();
			// The camera must be previewing before MediaRecorder takes it over; this gives the
			// preview a target that no view shows.
			camera.setPreviewTexture(new SurfaceTexture(0));
			camera.startPreview();
			// Unlocked so that setCamera can hand the camera to MediaRecorder.
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			// MediaRecorder needs this order: sources, then output format, then encoders; prepare
			// fails otherwise.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(video.path);
			mediaRecorder.prepare();
			mediaRecorder.start();
			// Set only after start succeeded, so a failure leaves every flag false.
			isRecording = true;
			BaseApplication.isBackgroundRecording = true;
			FileUtil.writeFileAppend(video.route, "");
			BaseApplication.routeFile = video.route;
			BaseApplication.isRecordingRoute = true;
		} catch (Exception e) {
			ErrorLog.makeLog("BgRecorderServices", e.toString());
			// release skips fields that were never set; stopSelf leads to onDestroy, which saves
			// nothing here.
			release();
			stopSelf();
		}
	}

	private void release() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}
}
