/*
 * Logs a message at error level under the caller's tag.
 */
package com.dalridor.travel.util;

import android.util.Log;

public class ErrorLog {

	public static void makeLog(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
