/*
 * Stand-in for libffmpeg (com.github.hiteshsondhi88.libffmpeg) under its obfuscated name e: the
 * name of the device's CPU ABI, which picks the ffmpeg build to download. The builds are
 * "armeabi-v7a", "armeabi-v7a-neon", "x86" and "arm64-v8a": a 64-bit x86 device takes the x86 one.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.os.Build;

public class e {
	public static String a = Build.SUPPORTED_ABIS[0].startsWith("x86") ? "x86" : Build.SUPPORTED_ABIS[0];
}
