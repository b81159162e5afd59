/*
 * Stand-in for the Baidu AutoUpdate SDK's CPUpdateDownloadCallback: the progress of a package
 * download.
 */
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
	void onStart();

	void onPercent(int percent, long rcvLen, long fileSize);

	void onDownloadComplete(String apkPath);

	void onFail(Throwable error, String content);

	void onStop();
}
