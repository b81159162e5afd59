/*
 * Reads and writes the user's capture, recording and upload settings through one lazily made
 * instance tied to the application context, so the context passed to getConfig is not kept. Each
 * getter supplies its own default when the key was never written, and each setter commits the
 * change at once. The POI history is stored as a single Gson JSON array and read back as a fresh
 * list.
 */
package com.dalridor.travel.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's settings, kept in their own preferences file.
 */
public class AppConfig {
	private static AppConfig config;
	private SharedPreferences prefs;

	private AppConfig(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads can't each build an instance; once the instance exists, the
	 * context argument is ignored.
	 */
	public static synchronized AppConfig getConfig(Context context) {
		if (config == null) {
			config = new AppConfig(context);
		}
		return config;
	}

	/**
	 * commit writes synchronously on the calling thread, and its success result is dropped.
	 */
	private void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public boolean isAutoReadWechat() {
		return prefs.getBoolean("auto_read_wechat", false);
	}

	public void setAutoReadWechat(boolean autoRead) {
		put("auto_read_wechat", autoRead);
	}

	public boolean isMainUserTiped() {
		return prefs.getBoolean("main_user_tiped", false);
	}

	public void setMainUserTiped(boolean tiped) {
		put("main_user_tiped", tiped);
	}

	public boolean isVideoRecord() {
		// Video recording is the only one of these flags that is on by default.
		return prefs.getBoolean("video_record", true);
	}

	public void setVideoRecord(boolean record) {
		put("video_record", record);
	}

	public boolean isTraceRecord() {
		return prefs.getBoolean("trace_record", false);
	}

	public void setTraceRecord(boolean record) {
		put("trace_record", record);
	}

	public boolean getRecordingMode() {
		return prefs.getBoolean("recording_mode", false);
	}

	public void setRecordingMode(boolean mode) {
		put("recording_mode", mode);
	}

	public boolean isShakeCapture() {
		return prefs.getBoolean("shake_capture", false);
	}

	public void setShakeCapture(boolean capture) {
		put("shake_capture", capture);
	}

	public boolean isBlueToothCapture() {
		return prefs.getBoolean("bluetooth_capture", false);
	}

	public void setBlueToothCapture(boolean capture) {
		put("bluetooth_capture", capture);
	}

	public boolean isVoiceCapture() {
		return prefs.getBoolean("voice_capture", false);
	}

	public void setVoiceCapture(boolean capture) {
		put("voice_capture", capture);
	}

	public boolean isWifiAutoUpload() {
		return prefs.getBoolean("wifi_auto_upload", false);
	}

	public void setWifiAutoUpload(boolean upload) {
		put("wifi_auto_upload", upload);
	}

	public float getShakeCaptureAcceleration() {
		// Defaults to 15 when nothing has been stored.
		return prefs.getFloat("shake_capture_acceleration", 15f);
	}

	public void setShakeCaptureAcceleration(float acceleration) {
		prefs.edit().putFloat("shake_capture_acceleration", acceleration).commit();
	}

	/** Width and height of the stored size preset: 1 is 1280x720, 2 is 640x480. */
	public double[] getVideoWidthtAndHeigh() {
		// Any stored value other than 1 gives 640x480: 2 does, and so would 0 or 3. With nothing
		// stored, the default of 1 gives 1280x720.
		return prefs.getInt("video_size", 1) == 1 ? new double[] { 1280, 720 } : new double[] { 640, 480 };
	}

	public void setVideoWidthtAndHeigh(int size) {
		prefs.edit().putInt("video_size", size).commit();
	}

	public int getBigVideoCount() {
		// Defaults to 5 when nothing has been stored.
		return prefs.getInt("big_video_count", 5);
	}

	public void setBigVideoCount(int count) {
		prefs.edit().putInt("big_video_count", count).commit();
	}

	/**
	 * type is the array class, for example Foo[].class, because Gson needs the element type at run
	 * time. The result is a modifiable ArrayList, and it is empty when nothing has been stored.
	 */
	public <T> List<T> getPOIHistoryList(Class<T[]> type) {
		String json = prefs.getString("poi_history", null);
		if (json == null) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(Arrays.asList(new Gson().fromJson(json, type)));
	}

	/**
	 * Replaces the whole stored list with the list given here.
	 */
	public <T> void setPOIHistoryList(List<T> list) {
		prefs.edit().putString("poi_history", new Gson().toJson(list)).commit();
	}
}
