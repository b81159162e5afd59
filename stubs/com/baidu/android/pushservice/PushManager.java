/*
 * Stand-in for Baidu's push service (com.baidu.android.pushservice), a cloud service: it logs what
 * the app gives it (the login type and API key of startWork, the notification builders by id) and
 * delivers no message by itself.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
	private static final String TAG = "PushManager";

	public static void startWork(Context context, int loginType, String key) {
		Log.d(TAG, "start work, login type " + loginType + ", api key " + key);
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		Log.d(TAG, "notification builder " + id);
	}
}
