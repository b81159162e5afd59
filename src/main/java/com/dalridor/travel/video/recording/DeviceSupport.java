package com.dalridor.travel.video.recording;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.TextureView;

import com.dalridor.travel.util.ErrorLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Device-side video work: the recording clock, frames out of clips and pictures of what a view shows.
 */
public class DeviceSupport {

	/** Clock text of a count of seconds: 3725 gives 01:02:05. */
	public static String formatTime(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Saves the frame at second of the video as a jpg at picturePath, then runs done. */
	public static void getPicture(String videoPath, long second, String picturePath, Runnable done) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			Bitmap frame = retriever.getFrameAtTime(second * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			if (frame != null) {
				saveJpeg(frame, picturePath);
			}
		} finally {
			try {
				retriever.release();
			} catch (IOException e) {
				ErrorLog.makeLog("DeviceSupport", e.getMessage());
			}
		}
		done.run();
	}

	/** Saves what the view shows now as a jpg at path. */
	public static void saveThumb(TextureView view, String path) {
		new java.io.File(path).getParentFile().mkdirs();
		saveJpeg(view.getBitmap(), path);
	}

	private static void saveJpeg(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			ErrorLog.makeLog("DeviceSupport", e.getMessage());
		}
	}
}
