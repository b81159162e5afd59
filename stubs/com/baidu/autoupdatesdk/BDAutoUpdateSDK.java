/*
 * Stand-in for the Baidu AutoUpdate SDK (com.baidu.autoupdatesdk), a cloud update service that can't
 * be reached here. A check reports the update the run gives it with setUpdate, by default that there
 * is none. A download fetches the update's address into the app's cache; an install hands the
 * package to Android's installer.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class BDAutoUpdateSDK {
	private static AppUpdateInfo updateInfo;
	private static AppUpdateInfoForInstall installInfo;

	/** The update the next checks report; null for both: no update. */
	public static void setUpdate(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
		updateInfo = info;
		installInfo = infoForInstall;
	}

	/** Answers on the main thread, as the service does. */
	public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
		final AppUpdateInfo info = updateInfo;
		final AppUpdateInfoForInstall infoForInstall = installInfo;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCheckUpdateCallback(info, infoForInstall);
			}
		});
	}

	public static void cpUpdateDownload(final Context context, final AppUpdateInfo info,
			final CPUpdateDownloadCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File apk = new File(context.getCacheDir(), "update.apk");
				try {
					post(callback, -1, 0, 0, null, null);
					URLConnection connection = new URL(info.getAppUrl()).openConnection();
					long size = connection.getContentLength();
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					long received = 0;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						received += n;
						post(callback, size > 0 ? (int) (received * 100 / size) : 0, received, size, null, null);
					}
					out.close();
					in.close();
					post(callback, 100, received, size, apk.getPath(), null);
				} catch (Exception e) {
					post(callback, 0, 0, 0, null, e);
				}
			}
		}).start();
	}

	/** One callback on the main thread: start (percent -1), progress, completion (apkPath) or failure (error). */
	private static void post(final CPUpdateDownloadCallback callback, final int percent, final long received,
			final long size, final String apkPath, final Exception error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					callback.onFail(error, String.valueOf(error.getMessage()));
				} else if (apkPath != null) {
					callback.onDownloadComplete(apkPath);
				} else if (percent < 0) {
					callback.onStart();
				} else {
					callback.onPercent(percent, received, size);
				}
			}
		});
	}

	public static void cpUpdateInstall(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
