/*
 * Stand-in for iFlytek's speech SDK (com.iflytek.cloud.util): names where an engine resource (a
 * wake-word model...) lies, for the engine parameters.
 */
package com.iflytek.cloud.util;

import android.content.Context;

public final class ResourceUtil {
	private ResourceUtil() {
	}

	/** The resource at path under the given place, as "assets/" + path for the app's assets. */
	public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
		return type.name() + "/" + path;
	}

	public enum RESOURCE_TYPE {
		assets
	}
}
