/*
 * Mirror of the off listener: it checks the crawl-mode box, clears the long-video box, saves
 * recordingMode true in AppConfig, and enables the Bluetooth, WeChat, crash and voice boxes.
 */
package com.dalridor.travel.setting;

import android.view.View;

import com.dalridor.travel.config.AppConfig;

class RecordingModeOnClickListener implements View.OnClickListener {


    final SettingActivity settingActivity;

    RecordingModeOnClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // The two mode boxes are set to opposite states so only one appears selected.
        settingActivity.crawlModeCheckBox.setChecked(true);
        settingActivity.longVideoCheckBox.setChecked(false);
        AppConfig.getConfig(settingActivity.context).setRecordingMode(true);
        settingActivity.bluetoothCheckBox.setEnabled(true);
        settingActivity.wechatCheckBox.setEnabled(true);
        settingActivity.crashCheckBox.setEnabled(true);
        settingActivity.voiceCheckBox.setEnabled(true);
    }
}
