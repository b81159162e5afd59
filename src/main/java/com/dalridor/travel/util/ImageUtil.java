package com.dalridor.travel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

	/** The picture at path, scaled down by powers of two to at most 800 pixels a side; null if none. */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles until both sides fit: 3000x2000 gives sample 4, decoding to 750x500.
		while (options.outWidth / sample > 800 || options.outHeight / sample > 800) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Writes bitmap as a JPEG into AppConfig.IMAGE_DIR and returns the file, or null on failure. */
	public static File saveBitmap2File(Bitmap bitmap) {
		File dir = new File(AppConfig.IMAGE_DIR);
		dir.mkdirs();
		// Named by the current milliseconds, so two saves in the same millisecond write the same
		// file.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file;
		} catch (IOException e) {
			ErrorLogger.saveErrorLog(e);
			return null;
		}
	}

	/** The picture at url, or null when it can't be fetched. */
	public static Bitmap netPicToBmp(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			// decodeStream gives null for data that isn't a picture, so null also means it could
			// not be decoded.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			ErrorLogger.saveErrorLog(e);
			return null;
		}
	}
}
