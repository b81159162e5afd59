/*
 * Reacts to the auto-read WeChat message switch on SettingActivity. Turning it on shows a toast,
 * sends the user to the system accessibility settings when AccessibilityUtil reports the service
 * as off, and then stores true in AppConfig. Turning it off shows a toast and stores false.
 */
package com.dalridor.travel.setting;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.AccessibilityUtil;
import com.dalridor.travel.util.ToastUtil;

class AutoReadWechatSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity settingActivity;

    AutoReadWechatSwitchListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            ToastUtil.show(settingActivity.context, "开启自动朗读微信消息");
            // open the accessibility settings if the service is not enabled yet
            if(!AccessibilityUtil.isAccessibilitySettingsOn(settingActivity.context)) {
                // Starting the settings screen can throw; the exception is only printed, so the
                // flag below is still saved.
                try {
                    Intent accessibleIntent = new Intent(
                            Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    settingActivity.startActivity(accessibleIntent);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
            AppConfig.getConfig(settingActivity.context).setAutoReadWechat(true);
        }else{
            ToastUtil.show(settingActivity.context, "关闭自动朗读微信消息");
            AppConfig.getConfig(settingActivity.context).setAutoReadWechat(false);
        }
    }
}
