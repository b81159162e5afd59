package com.dalridor.travel.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Room left on the storage the app's folder is on.
 */
public class DiskInfo {

	/** Bytes free for the app on external storage. */
	@SuppressWarnings("deprecation")
	public static long getAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Cast before multiplying so the product can't overflow int: a million 4096-byte blocks is
		// about 4 GB.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}
}
