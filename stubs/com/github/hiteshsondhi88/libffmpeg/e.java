/*
 * Stand-in for libffmpeg (com.github.hiteshsondhi88.libffmpeg) under its obfuscated name e: the
 * name of the device's CPU ABI, which picks the ffmpeg build to download.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Build;

public class e {
	public static String a = Build.SUPPORTED_ABIS[0];
}
