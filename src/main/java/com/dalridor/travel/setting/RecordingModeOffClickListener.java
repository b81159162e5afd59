/*
 * Switches SettingActivity to the mode stored as recordingMode false. The long-video box is
 * checked, the crawl-mode box is cleared, the flag is saved, and four feature boxes are disabled.
 */
package com.dalridor.travel.setting;

import android.view.View;

import com.dalridor.travel.config.AppConfig;

class RecordingModeOffClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;

    RecordingModeOffClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        settingActivity.longVideoCheckBox.setChecked(true);
        settingActivity.crawlModeCheckBox.setChecked(false);
        AppConfig.getConfig(settingActivity.context).setRecordingMode(false);
        // The Bluetooth, WeChat, crash and voice options are greyed out in this mode; the on
        // listener re-enables them.
        settingActivity.bluetoothCheckBox.setEnabled(false);
        settingActivity.wechatCheckBox.setEnabled(false);
        settingActivity.crashCheckBox.setEnabled(false);
        settingActivity.voiceCheckBox.setEnabled(false);
    }
}
