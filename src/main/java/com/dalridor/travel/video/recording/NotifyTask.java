/*
 * Runs when a task finishes. It asks the message handler to start the next queued task or to end
 * processing. It then turns the shared notification into a tappable completion message, flags an
 * unread video, broadcasts the video action and runs a TaskRunner.
 */
package com.dalridor.travel.video.recording;

import android.app.PendingIntent;
import android.content.Intent;

import com.dalridor.travel.MainActivity;
import com.dalridor.travel.database.SharedPrefs;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.video.VideoActions;

class NotifyTask implements Runnable {

	final TaskLauncher launcher;

	NotifyTask(final TaskLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		// A waiting task gets message 1 so that it starts. An empty queue gets message 2, which
		// sets processing to false.
		if (VideoRecordState.taskQueue.size() != 0) {
			VideoRecordState.messageHandler.sendEmptyMessage(1);
		} else {
			VideoRecordState.messageHandler.sendEmptyMessage(2);
		}
		if (AccessibilityUtil.notificationBuilder != null && VideoRecordState.context != null) {
			// 添加点击通知跳转到主页面的动作
			Intent mainIntent = new Intent(VideoRecordState.context, MainActivity.class);
			mainIntent.putExtra("option", 0);
			PendingIntent pendingIntent = PendingIntent.getActivity(VideoRecordState.context, 0, mainIntent, 0);
			// A max and progress of zero with indeterminate set to false removes the progress bar
			// from the notification.
			AccessibilityUtil.notificationBuilder.setProgress(0, 0, false);
			AccessibilityUtil.notificationBuilder.setContentIntent(pendingIntent);
			AccessibilityUtil.notificationBuilder.setContentText("您的视频处理完毕，请到我的车拍中查看");
			AccessibilityUtil.notificationManager.notify(1, AccessibilityUtil.notificationBuilder.build());
		}
		// 标记存在未读视频，并发送处理完成的广播
		SharedPrefs.save("exist_unread_video", true);
		Intent i = new Intent();
		i.setAction(VideoActions.videoAction);
		VideoRecordState.context.sendBroadcast(i);
		new VideoRecordState.TaskRunner().run();
	}

}
