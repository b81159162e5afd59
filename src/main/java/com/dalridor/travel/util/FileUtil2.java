package com.dalridor.travel.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes text files.
 */
public class FileUtil2 {

	/** Writes text to the file at path, after what it holds when append is true, making its folder when missing. */
	public static void writeFile(String path, String text, boolean append) {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		try {
			FileWriter writer = new FileWriter(path, append);
			writer.write(text);
			writer.close();
		} catch (IOException ex) {
			ErrorLog.makeLog("FileUtil2", ex.getMessage());
		}
	}
}
