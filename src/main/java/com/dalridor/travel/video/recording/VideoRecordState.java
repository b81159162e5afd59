package com.dalridor.travel.video.recording;

import android.content.Context;
import android.os.Handler;

import com.dalridor.travel.util.AccessibilityUtil;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Whether a video is being processed, and the queue of ffmpeg runs (each an argument list) that
 * MessageHandler takes one at a time; NotifyTask ends each run and moves on to the next.
 */
public class VideoRecordState {
	/** True while a video is processed: MainActivity's back key waits for it. */
	public static boolean isProcessing = false;
	static boolean processing = false;
	static Context context;
	/**
	 * Unbounded, so queuing a run never blocks.
	 */
	static BlockingQueue<ArrayList<String>> taskQueue = new LinkedBlockingQueue<ArrayList<String>>();
	static Handler messageHandler = new MessageHandler();

	/** Runs one ffmpeg argument list under the "processing" notification; TaskLauncher ends it. */
	static void processTask(ArrayList<String> arguments) {
		// Both flags are raised before the run is launched, so a check made during the run sees
		// it.
		processing = true;
		isProcessing = true;
		// Needs the static context set before the first task.
		AccessibilityUtil.makeNotification(context, "行车助手", "您的视频正在处理中");
		DeviceSupport.excute(arguments, new TaskLauncher());
	}

	/** Run after each finished task: once the queue is empty no video is processed. */
	public static class TaskRunner implements Runnable {
		@Override
		public void run() {
			// While queued runs remain, isProcessing stays true.
			if (taskQueue.size() == 0) {
				isProcessing = false;
			}
		}
	}
}
