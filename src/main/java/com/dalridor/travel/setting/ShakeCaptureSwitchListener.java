/*
 * Saves the shake-capture switch state into AppConfig on every change, passing the checked flag
 * straight through and, unlike the other switch listeners, showing no toast.
 */
package com.dalridor.travel.setting;

import android.widget.CompoundButton;

import com.dalridor.travel.config.AppConfig;

class ShakeCaptureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity settingActivity;

    ShakeCaptureSwitchListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean shakeCaptureOn) {
        AppConfig.getConfig(settingActivity.context).setShakeCapture(shakeCaptureOn);
    }
}
