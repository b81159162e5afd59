/*
 * Shows long-duration toasts from literal text or a string resource id.
 */
package com.dalridor.travel.util;

import android.content.Context;
import android.widget.Toast;

/** 
 * Toast 显示
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Here the int is a string resource id.
	 */
	public static void show(Context context, int text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
