package com.dalridor.travel.util;

import android.os.Environment;

/**
 * The app's folders on external storage.
 */
public class AppConfig {
	/**
	 * Computed once when the class loads; later storage changes aren't picked up.
	 */
	public static String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/travel";
	public static String IMAGE_DIR = APP_DIR + "/image";
}
