package com.dalridor.travel.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Appends caught exceptions with their stack traces to error.log in the app folder.
 */
public class ErrorLogger {

	public static void saveErrorLog(Exception e) {
		Log.e("ErrorLogger", "saved error", e);
		File dir = new File(AppConfig.APP_DIR);
		// The result is ignored; if the folder can't be made, opening the file fails below.
		dir.mkdirs();
		try {
			// true appends, so the log grows across runs; any IOException is dropped.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "error.log"), true));
			writer.println(new Date() + " " + e);
			e.printStackTrace(writer);
			writer.close();
		} catch (IOException ignored) {
		}
	}
}
