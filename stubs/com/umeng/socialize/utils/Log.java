/*
 * Stand-in for Umeng social's logging helper (com.umeng.socialize.utils.Log): hands on to Android's log.
 */
package com.umeng.socialize.utils;

public class Log {
	private static final String TAG = "umengsocial";

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
