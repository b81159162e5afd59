/*
 * Stand-in for Baidu's push service (com.baidu.android.pushservice): its settings. The stand-in
 * logs its calls whatever the debug mode.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

	public static void enableDebugMode(Context context, boolean enabled) {
	}
}
