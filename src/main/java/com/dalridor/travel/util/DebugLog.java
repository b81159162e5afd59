package com.dalridor.travel.util;

import android.util.Log;

/**
 * All messages go under the one tag "DebugLog".
 */
public class DebugLog {
	private static final String TAG = "DebugLog";

	/** Logs msg as an error only when show is set. */
	public static void debugError(boolean show, String msg) {
		if (show) {
			debugError(msg);
		}
	}

	public static void debugError(String msg) {
		Log.e(TAG, msg);
	}

	public static void debugInfo(String msg) {
		Log.i(TAG, msg);
	}
}
