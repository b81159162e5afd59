package com.dalridor.travel.util;

import com.github.hiteshsondhi88.libffmpeg.e;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Small file helpers: existence checks, writing and appending text, and where the downloaded ffmpeg lies.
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
		writeFile(path, text, true);
	}

	/** Writes text to the file at path, after what it holds when append is true, making its folder when missing. */
	public static void writeFile(String path, String text, boolean append) {
		// getAbsoluteFile first, so a bare file name still has a parent folder to make.
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		try {
			FileWriter writer = new FileWriter(path, append);
			writer.write(text);
			writer.close();
		} catch (IOException ex) {
			// Failures are only logged; callers can't tell that the text wasn't written.
			ErrorLog.makeLog("FileUtil", ex.getMessage());
		}
	}
}
