/*
 * Stores the auto-upload-over-WiFi switch in AppConfig, with a toast naming the new state before
 * the value is written.
 */
package com.dalridor.travel.setting;

import android.widget.CompoundButton;

import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.ToastUtil;

class WifiAutoUploadSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity settingActivity;

    WifiAutoUploadSwitchListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The two branches differ only in the toast text and the boolean passed to
        // setWifiAutoUpload, which always equals b.
        if(b){
            ToastUtil.show(settingActivity.context, "开启WIFI下自动上传视频");
            AppConfig.getConfig(settingActivity.context).setWifiAutoUpload(true);
        }else{
            ToastUtil.show(settingActivity.context, "关闭WIFI下自动上传视频");
            AppConfig.getConfig(settingActivity.context).setWifiAutoUpload(false);
        }
    }
}
