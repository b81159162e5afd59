/*
 * Stand-in for Baidu's push service (com.baidu.android.pushservice), a cloud service: it keeps what
 * the app gives it (the login type and API key of startWork, the notification builders by id) and
 * delivers no message by itself.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
	private static final String TAG = "PushManager";
	private static String apiKey;
	private static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
		Log.d(TAG, "start work, login type " + loginType + ", api key " + key);
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	/** The API key the last startWork was given. */
	public static String getApiKey() {
		return apiKey;
	}

	public static CustomPushNotificationBuilder getNotificationBuilder(int id) {
		return builders.get(id);
	}
}
