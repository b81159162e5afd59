/*
 * Completion step for one processed video. It starts the next queued video or, if none is queued,
 * clears the processing flags. It then updates the progress notification, marks an unread video in
 * shared preferences and broadcasts ACTION_VIDEO_PROCESSED.
 */
package com.dalridor.travel.service;

import android.app.PendingIntent;
import android.content.Intent;

import com.dalridor.travel.MainActivity;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.video.VideoActions;

class ProcessFinishedTask implements Runnable {

		final ProcessTask task;


		ProcessFinishedTask(ProcessTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			// While videos remain queued, the processing flags stay set and the next pair is
			// started; only an empty queue sends MSG_RESET.
			if (LocationService.videoQueue.size() != 0) {
				LocationService.handler.sendEmptyMessage(LocationService.MSG_PROCESS);
			} else {
				LocationService.handler.sendEmptyMessage(LocationService.MSG_RESET);
			}
			if (AccessibilityUtil.notificationBuilder != null) {

				if (LocationService.context != null) {
					Intent dIntent = new Intent(LocationService.context,
							MainActivity.class);
					dIntent.putExtra("option", 0);
					PendingIntent pendingIntent = PendingIntent
							.getActivity(LocationService.context, 0, dIntent,
									0);
					// setProgress(0, 0, false) removes the progress bar, and posting under id 1
					// replaces any notification shown under that id.
					AccessibilityUtil.notificationBuilder.setProgress(0, 0, false);
					AccessibilityUtil.notificationBuilder.setContentIntent(pendingIntent);
					AccessibilityUtil.notificationBuilder.setContentText("您的视频处理完毕，请到我的车拍中查看");
					AccessibilityUtil.notificationManager.notify(1, AccessibilityUtil.notificationBuilder.build());
				}
			}
			SharedPrefs.save("exist_unread_video", true);
			Intent intent = new Intent();
			intent.setAction(VideoActions.ACTION_VIDEO_PROCESSED);
			LocationService.context.sendBroadcast(intent);

		}


	}
