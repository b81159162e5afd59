/*
 * Persists the Bluetooth command switch of SettingActivity into AppConfig, showing a toast that
 * names the new state before each write.
 */
package com.dalridor.travel.setting;

import android.widget.CompoundButton;

import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.ToastUtil;

class BluetoothCaptureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity settingActivity;

    BluetoothCaptureSwitchListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The switch's new checked state maps straight onto setBlueToothCapture, so after each
        // change the stored flag matches the switch.
        if(b){
            ToastUtil.show(settingActivity.context, "开启蓝牙命令");
            AppConfig.getConfig(settingActivity.context).setBlueToothCapture(true);
        }else{
            ToastUtil.show(settingActivity.context, "关闭蓝牙命令");
            AppConfig.getConfig(settingActivity.context).setBlueToothCapture(false);
        }
    }
}
