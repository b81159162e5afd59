/*
 * Stand-in for the Baidu AutoUpdate SDK's AppUpdateInfo: a newer version of the app that the update
 * service offers (its name, change log and download address).
 */
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
	private final String appVersionName;
	private final String appChangeLog;
	private final String appUrl;

	public AppUpdateInfo(String appVersionName, String appChangeLog, String appUrl) {
		this.appVersionName = appVersionName;
		this.appChangeLog = appChangeLog;
		this.appUrl = appUrl;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public String getAppChangeLog() {
		return appChangeLog;
	}

	public String getAppUrl() {
		return appUrl;
	}
}
