/*
 * Static device helpers: lookups in the running services and tasks, a check of the accessibility
 * settings for the app's MService, the default display's width in pixels, and an indeterminate
 * progress notification whose builder and manager are kept in static fields for later updates.
 */
package com.dalridor.travel.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalridor.travel.R;

import java.util.List;

/**
 * Helpers about the device: running services and screens, the app's accessibility service, the
 * screen width, and the progress notification of video processing.
 */
public class AccessibilityUtil {
	private static final String SERVICE = "com.dalridor.travel/com.dalridor.travel.service.MService";
	public static Notification.Builder notificationBuilder;
	public static NotificationManager notificationManager;

	public static boolean isServiceWork(Context context, String serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are looked at, and the class name must match
		// exactly.
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(100)) {
			if (info.service.getClassName().equals(serviceClass)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the app's reading service (MService) is switched on in the accessibility settings. */
	public static boolean isAccessibilitySettingsOn(Context context) {
		// Accessibility must be on as a whole before the per-service list is read.
		if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
			return false;
		}
		String services = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		if (services != null) {
			// The setting is a colon-separated list of package/class names, matched without regard
			// to case.
			for (String service : services.split(":")) {
				if (service.equalsIgnoreCase(SERVICE)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isActivityRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : tasks) {
			// A class counts as running when it is the top or the base activity of any of the
			// first 100 tasks.
			if ((task.topActivity != null && task.topActivity.getClassName().equals(className))
					|| (task.baseActivity != null && task.baseActivity.getClassName().equals(className))) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static int getWindowWidth(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/** Shows notification 1 with a running progress bar, kept for the task that finishes it. */
	public static void makeNotification(Context context, String title, String text) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// setProgress(0, 0, true) shows a moving bar with no amount.
		notificationBuilder = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setContentText(text).setProgress(0, 0, true);
		// The fixed id 1 means each call replaces the previous notification rather than adding
		// one.
		notificationManager.notify(1, notificationBuilder.build());
	}
}
