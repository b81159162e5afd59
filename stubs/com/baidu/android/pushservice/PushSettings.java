/*
 * Stand-in for Baidu's push service (com.baidu.android.pushservice): its settings. The debug mode
 * is kept; the stand-in logs its calls either way.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
	private static boolean debugMode;

	public static void enableDebugMode(Context context, boolean enabled) {
		debugMode = enabled;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}
}
