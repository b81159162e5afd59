package com.dalridor.travel.video.recording;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.entity.VideoEntity;
import com.dalridor.travel.util.ErrorLog;
import com.dalridor.travel.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import se.emilsjolander.sprinkles.ModelList;

/**
 * Device-side video work: the recording clock, frames out of clips and pictures of what a view shows.
 */
public class DeviceSupport {

	/** Clock text of a count of seconds: 3725 gives 01:02:05. */
	public static String formatTime(int seconds) {
		// Hours do not wrap: 360000 seconds gives 100:00:00.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Saves the frame at second of the video as a jpg at picturePath, then runs done. */
	public static void getPicture(String videoPath, long second, String picturePath, Runnable done) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			// The time is in microseconds: second 3 gives 3000000. The nearest sync frame is
			// taken, so it may lie off that second.
			Bitmap frame = retriever.getFrameAtTime(second * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			// With no frame, nothing is written, but done still runs.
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
		// done runs on the caller's thread. An exception from setDataSource leaves the method
		// before it, so done never runs.
		done.run();
	}

	/** Saves what the view shows now as a jpg at path. */
	public static void saveThumb(TextureView view, String path) {
		// path must have a parent directory; a bare file name makes getParentFile null.
		new java.io.File(path).getParentFile().mkdirs();
		saveJpeg(view.getBitmap(), path);
	}

	private static void saveJpeg(Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Quality 90 of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			ErrorLog.makeLog("DeviceSupport", e.getMessage());
		}
	}

	/** The ffmpeg downloaded for this device's ABI (FileUtil.ffmpegPath), or null while it is absent. */
	public static File getFFmpeg() {
		// null until the ffmpeg file exists, which makes every cut fail.
		return FileUtil.ffmpegExist() ? new File(FileUtil.ffmpegPath()) : null;
	}

	/** Recordings can be cut here once the ffmpeg is in place. */
	public static boolean isSupportDevice() {
		return getFFmpeg() != null;
	}

	/**
	 * Cuts each event's clip out of the long video with the ffmpeg, on a thread of its own: from the
	 * event's time (epoch ms, counted from the video's startTime) for its length in seconds, into its
	 * savedPath. Each cut clip gets its row saved and its frames and merged picture (VideoThumbnails,
	 * named after its picture). done runs on the main thread once all are through.
	 */
	public static void excute(final VideoEntity video, final ModelList<EventVideoEntity> events, final Runnable done) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (EventVideoEntity event : events) {
					try {
						// A failure in one event is logged and the rest are still cut.
						cutEvent(video, event);
					} catch (RuntimeException e) {
						ErrorLog.makeLog("DeviceSupport", e.toString());
					}
				}
				// done is posted even when every cut failed.
				new Handler(Looper.getMainLooper()).post(done);
			}
		}).start();
	}

	private static void cutEvent(VideoEntity video, EventVideoEntity event) {
		// ffmpeg does not create the output directory.
		new File(event.savedPath).getParentFile().mkdirs();
		ArrayList<String> arguments = new ArrayList<String>();
		// -y overwrites an existing clip without asking.
		arguments.add("-y");
		arguments.add("-ss");
		// Offset in seconds from the video's start: startTime 1000000 and event.time 1012500 give
		// 12.5.
		arguments.add(String.valueOf((event.time - video.startTime) / 1000.0));
		arguments.add("-i");
		arguments.add(video.path);
		arguments.add("-t");
		arguments.add(String.valueOf(event.length));
		arguments.add(event.savedPath);
		// The row is saved only when ffmpeg exits with 0, so a failed cut leaves no row and no
		// pictures.
		if (runFFmpeg(arguments)) {
			event.save();
			VideoThumbnails.ffmpegVideoToPic(event);
			VideoThumbnails.MergePictures(event);
		}
	}

	/** Runs the ffmpeg with arguments on a thread of its own, then done on the main thread. */
	public static void excute(final ArrayList<String> arguments, final Runnable done) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The result is ignored; done runs either way.
				runFFmpeg(arguments);
				new Handler(Looper.getMainLooper()).post(done);
			}
		}).start();
	}

	/** Runs the ffmpeg with arguments and waits for it: true when it ends well. */
	private static boolean runFFmpeg(ArrayList<String> arguments) {
		File ffmpeg = getFFmpeg();
		if (ffmpeg == null) {
			ErrorLog.makeLog("DeviceSupport", "no ffmpeg");
			return false;
		}
		ArrayList<String> command = new ArrayList<String>();
		command.add(ffmpeg.getPath());
		command.addAll(arguments);
		try {
			// ffmpeg logs to stderr; merging it into stdout leaves one stream to drain below.
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// Closing stdin makes ffmpeg read end of input instead of waiting for keys.
			process.getOutputStream().close();
			InputStream output = process.getInputStream();
			byte[] buffer = new byte[4096];
			while (output.read(buffer) != -1) {
				// ffmpeg's log is read off so that it never waits on a full pipe
			}
			// Only exit code 0 counts as success.
			return process.waitFor() == 0;
		} catch (IOException e) {
			ErrorLog.makeLog("DeviceSupport", e.toString());
		} catch (InterruptedException e) {
			ErrorLog.makeLog("DeviceSupport", e.toString());
		}
		return false;
	}
}
