/*
 * Receives the Baidu auto-update SDK's check result and passes the update info and the install
 * info unchanged to SettingActivity.showUpdateDialog, doing no checks of its own.
 */
package com.dalridor.travel.setting;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;

class UpdateCheckCallback implements CPCheckUpdateCallback {

    final SettingActivity settingActivity;

    UpdateCheckCallback(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
        settingActivity.showUpdateDialog(info, infoForInstall);
    }
}
