package com.dalridor.travel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the manifest.
 */
public class ManifestUtil {

	/** The value of the application's meta-data under the key, null when there is none. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// getString gives null both for a missing key and for a value that isn't a string,
			// such as a number in the manifest.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed; this only satisfies the checked
			// exception.
			return null;
		}
	}
}
