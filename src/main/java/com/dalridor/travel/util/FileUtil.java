package com.dalridor.travel.util;

import com.github.hiteshsondhi88.libffmpeg.e;

import java.io.File;

/**
 * Small file helpers: existence checks, appending text, and where the downloaded ffmpeg lies.
 */
public class FileUtil {

	/** False for a null path. */
	public static boolean fileIsExists(String path) {
		return path != null && new File(path).exists();
	}

	/** Whether the ffmpeg build for this device's ABI has been downloaded. */
	public static boolean ffmpegExist() {
		return fileIsExists(ffmpegPath());
	}

	/** Where the ffmpeg build for this device's ABI is downloaded to. */
	public static String ffmpegPath() {
		return AppConfig.APP_DIR + "/" + e.a + "/" + "ffmpeg";
	}

	/** Appends text to the file at path, creating it (and its folder) when missing. */
	public static void writeFileAppend(String path, String text) {
		FileUtil2.writeFile(path, text, true);
	}
}
