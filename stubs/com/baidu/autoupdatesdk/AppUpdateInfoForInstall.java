/*
 * Stand-in for the Baidu AutoUpdate SDK's AppUpdateInfoForInstall: a newer package already on the
 * device, ready to install.
 */
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
	private final String installPath;

	public AppUpdateInfoForInstall(String installPath) {
		this.installPath = installPath;
	}

	public String getInstallPath() {
		return installPath;
	}
}
