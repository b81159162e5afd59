/*
 * Stand-in for the Baidu AutoUpdate SDK's CPCheckUpdateCallback: the answer of an update check
 * (both null when there is no update).
 */
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
	void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
