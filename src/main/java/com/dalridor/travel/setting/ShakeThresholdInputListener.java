package com.dalridor.travel.setting;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dalridor.travel.config.AppConfig;

/**
 * Saves the shake threshold typed into the dialog and refreshes its label.
 */
class ShakeThresholdInputListener implements DialogInterface.OnClickListener {

    final SettingActivity settingActivity;
    private final EditText input;

    ShakeThresholdInputListener(SettingActivity settingActivity, EditText input) {
        this.settingActivity = settingActivity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String parameter_value = input.getText().toString();
        // Only an empty string is rejected; any other text goes straight to Float.parseFloat.
        if (parameter_value.equals("")) {
            //下面的Toast是用来在界面上显示消息提示框的。
            Toast.makeText(settingActivity.getApplicationContext(), "数值不能为空" + parameter_value, Toast.LENGTH_LONG).show();
        } else {
            AppConfig.getConfig(settingActivity.context).setShakeCaptureAcceleration(Float.parseFloat(parameter_value));
            // The label is read back from AppConfig rather than taken from the input, so it shows
            // the value as stored.
            settingActivity.accelerationTextView.setText("当前阀值" + AppConfig.getConfig(settingActivity.context).getShakeCaptureAcceleration() + "m/s2");
        }
    }
}
