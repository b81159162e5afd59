/*
 * Stand-in for libffmpeg (com.github.hiteshsondhi88.libffmpeg) under its obfuscated name e: the
 * name of the CPU ABI the app runs on, which picks the ffmpeg build to download. The builds are
 * "armeabi-v7a", "armeabi-v7a-neon", "x86" and "arm64-v8a": a 64-bit x86 CPU takes the x86 one.
 * It is read from the JVM's os.arch, the CPU the downloaded binary will run on.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class e {
	public static String a = abi(System.getProperty("os.arch"));

	private static String abi(String arch) {
		if (arch.startsWith("aarch64") || arch.startsWith("arm64")) {
			return "arm64-v8a";
		} else if (arch.startsWith("arm")) {
			return "armeabi-v7a";
		} else if (arch.contains("86") || arch.equals("amd64")) {
			return "x86";
		}
		return arch;
	}
}
